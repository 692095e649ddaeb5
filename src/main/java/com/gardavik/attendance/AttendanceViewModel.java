/*
 * Lets UI code submit an attendance record through an Android ViewModel: submitAttendance passes
 * every argument unchanged to uploadVisitFiles on the com.gardavik.attendance2.AttendanceViewModel
 * held as attendanceRepo. The only constructor takes that instance as an argument, so the default
 * ViewModelProvider factory cannot build this class, and screens obtain it through
 * AttendanceViewModelFactory.
 */
package com.gardavik.attendance;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.gardavik.listeners.ApiCallback;
import com.gardavik.model.attendance.ApproverInfo;

public final class AttendanceViewModel extends ViewModel {
    /**
     * Target of every submit; it is set once in the constructor and never replaced.
     */
    private final com.gardavik.attendance2.AttendanceViewModel attendanceRepo;

    public AttendanceViewModel(com.gardavik.attendance2.AttendanceViewModel attendanceRepo) {
        super();
        this.attendanceRepo = attendanceRepo;
    }

    /**
     * Nothing is returned here; results reach callback only from inside uploadVisitFiles. The
     * argument order must match uploadVisitFiles exactly, because neighbouring parameters share
     * types (working, statusType, hasSuperSite), so a swapped pair would still compile.
     */
    public void submitAttendance(boolean visitEnded,
                                 String imgPath, double[] latLng,
                                 String message,
                                 String form,
                                 String formName,
                                 boolean working,
                                 boolean statusType,
                                 int flagOfVisiting,
                                 boolean hasSuperSite,
                                 boolean shouldSubmit,
                                 ApproverInfo approverDetails,
                                 double locationShift,
                                 int numberOfApproversRequired,
                                 int typeOfTime,
                                 String supervisorName,
                                 String locationName,
                                 ApiCallback callback,
                                 String totalDistance,
                                 boolean isSuperMobile) {
        attendanceRepo.uploadVisitFiles(visitEnded, imgPath, latLng, message, form, formName, working, statusType, flagOfVisiting, hasSuperSite, shouldSubmit, approverDetails, locationShift, numberOfApproversRequired, typeOfTime, supervisorName, locationName, callback, totalDistance, isSuperMobile);
    }


    public static final class AttendanceViewModelFactory implements ViewModelProvider.Factory {
        private final com.gardavik.attendance2.AttendanceViewModel attendanceRepo;

        public AttendanceViewModelFactory(com.gardavik.attendance2.AttendanceViewModel attendanceRepo) {
            this.attendanceRepo = attendanceRepo;
        }

        @Override
        public <T extends ViewModel> T create(Class<T> modelClass) {
            // modelClass is not consulted: each call wraps the factory's single attendanceRepo in
            // a new AttendanceViewModel and casts it to T unchecked, so this factory serves only
            // AttendanceViewModel.
            return (T) new AttendanceViewModel(attendanceRepo);
        }
    }
}
