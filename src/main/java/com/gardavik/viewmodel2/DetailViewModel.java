/*
 * Holds the draft filter for one detail screen and the master-data lists that screen picks from.
 * The constructor copies the incoming FilterParams into at most one of three editors, chosen by
 * type and mode. Setters edit that editor, and the build and get methods turn it back into
 * FilterParams. List getters return the MasterDataViewModel's own LiveData and the load methods
 * ask it to fill them, so results arrive as observed updates rather than return values.
 */
package com.gardavik.viewmodel2;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.MutableLiveData;

import com.gardavik.attendance2.MasterDataViewModel;
import com.gardavik.model.category.Category;
import com.gardavik.model.FilterParams;
import com.gardavik.model.QueryParams;
import com.gardavik.model.TypeFilterModel;
import com.gardavik.model.masterdata.MachineryCategory;
import com.gardavik.model.equipment.State;
import com.gardavik.model.masterdata.service.ServiceState;
import com.gardavik.model.masterdata.service.ServiceType;
import com.gardavik.model.masterdata.service.ServiceTypeItem;
import com.gardavik.model.catalog.BoqItem;

import java.util.List;

public class DetailViewModel extends ViewModel {
    private int type;
    private int mode;
    private QueryParams attendanceDetail;
    private TypeFilterModel odDetail;
    private MutableLiveData<Integer> selection;
    private FilterParams.Builder leaveDetail;
    private int[] ids;
    private MasterDataViewModel repository;

    /**
     * Type 1 fills leaveDetail, and type 2 fills odDetail for mode 15 or attendanceDetail for mode
     * 14. Any other pair, such as type 2 with mode 3, leaves all three null, and every setter or
     * build method that uses them then throws NullPointerException.
     */
    public DetailViewModel(int type, int mode, int[] ids, FilterParams leaveDetail, MasterDataViewModel repository) {
        this.type = type;
        this.mode = mode;
        this.ids = ids;
        this.repository = repository;
        // Created only here, so getSelection always returns the same object for observers.
        this.selection = new MutableLiveData<>();
        if (this.type == 1) {
            this.leaveDetail = FilterParams.Builder.from(leaveDetail);
        } else if (this.type == 2) {
            if (mode == 15) {
                this.odDetail = TypeFilterModel.from(leaveDetail);
            } else if (mode == 14) {
                this.attendanceDetail = QueryParams.from(leaveDetail);
            }
        }
    }

    public void refreshAll() {
        this.repository.loadSiteList();
    }

    /**
     * Edits leaveDetail, so this method, setEndTime, setOdEntry and setOdReason need type 1.
     */
    public void setStartTime(long odStart) {
        this.leaveDetail.setStartTime(odStart);
    }

    /**
     * Needs type 2 with mode 14, the only case that creates attendanceDetail.
     */
    public void setAttendanceEntry(int i, String label) {
        this.attendanceDetail.setEntryId(i);
        this.attendanceDetail.setEntryLabel(label);
    }

    /**
     * setLeaveEntry, setLeaveReason and setLeaveApprover all edit odDetail, which exists only for
     * type 2 with mode 15.
     */
    public void setLeaveEntry(int i, String label) {
        this.odDetail.setEntryId(i);
        this.odDetail.setEntryLabel(label);
    }

    public void setLeaveReason(int i, String reason) {
        this.odDetail.setReasonId(i);
        this.odDetail.setReason(reason);
    }

    public void setLeaveApprover(int i, String approver) {
        this.odDetail.setApproverId(i);
        this.odDetail.setApprover(approver);
    }

    /**
     * Picks the editor by mode alone, so any mode other than 14 or 15 makes this call do nothing.
     */
    public void setDetailEntry(int i, String label) {
        if (this.mode == 14) {
            this.attendanceDetail.setDetailId(i);
            this.attendanceDetail.setDetailLabel(label);
        } else if (this.mode == 15) {
            this.odDetail.setDetailId(i);
            this.odDetail.setDetailLabel(label);
        }
    }

    public void setOdEntry(int i, String label) {
        this.leaveDetail.setEntryId(i);
        this.leaveDetail.setEntryLabel(label);
    }

    public void setOdReason(int i, String reason) {
        this.leaveDetail.setReasonId(i);
        this.leaveDetail.setReason(reason);
    }

    public void setEndTime(long end) {
        this.leaveDetail.setEndTime(end);
    }

    /**
     * postValue may be called from any thread. The value reaches observers later on the main
     * thread, and if several indexes are posted before then, only the last is delivered.
     */
    public void selectIndex(int index) {
        this.selection.postValue(index);
    }

    /**
     * The build methods mark the draft submitted before building; the matching get...Request
     * methods below build without setting that flag.
     */
    public FilterParams buildLeave() {
        this.odDetail.setSubmitted(true);
        return this.odDetail.build();
    }

    public FilterParams buildAttendance() {
        this.attendanceDetail.setSubmitted(true);
        return this.attendanceDetail.build();
    }

    public FilterParams buildOd() {
        this.leaveDetail.setSubmitted(true);
        return this.leaveDetail.build();
    }

    public FilterParams getLeaveRequest() {
        return this.odDetail.build();
    }

    public FilterParams getAttendanceRequest() {
        return this.attendanceDetail.build();
    }

    public FilterParams getOdRequest() {
        return this.leaveDetail.build();
    }

    public int getMode() {
        return this.mode;
    }

    /**
     * Builds the attendance draft only to read its category id, then asks the repository to load
     * machinery categories for it. The results appear in getAttendanceTypes.
     */
    public void submitAttendance() {
        this.repository.loadMachineryCategories(this.attendanceDetail.build().getCategoryId());
    }

    public MutableLiveData<List<MachineryCategory>> getAttendanceTypes() {
        return this.repository.getMachineryCategories();
    }

    public MutableLiveData<List<ServiceTypeItem>> getLeaveTypes() {
        return this.repository.getStateList();
    }

    public void loadLocations() {
        this.repository.loadCachedStates();
    }

    public MutableLiveData<List<ServiceState>> getApproverList() {
        return this.repository.getServiceStates();
    }

    public void loadApprovers() {
        this.repository.loadServiceStates();
    }

    public MutableLiveData<List<ServiceType>> getLeaveBalances() {
        return this.repository.getServiceTypes();
    }

    public void reloadBalances() {
        this.repository.loadServiceTypes();
    }

    public MutableLiveData<List<State>> getWorkTimes() {
        return this.repository.getEquipmentStates();
    }

    /**
     * Mode 15 reads isPlant from the odDetail draft and any other mode reads it from
     * attendanceDetail. Equipment states are then loaded for that flag and appear in getWorkTimes.
     */
    public void submitRequest() {
        this.repository.loadEquipmentStates((this.mode == 15 ? this.odDetail.build() : this.attendanceDetail.build()).isPlant());
    }

    public int getType() {
        return this.type;
    }

    public MutableLiveData<Integer> getSelection() {
        return this.selection;
    }

    /**
     * Returns the array that was passed to the factory itself, so any change made through it is
     * seen by every holder.
     */
    public int[] getIds() {
        return this.ids;
    }

    public MutableLiveData<List<Category>> getOdTypes() {
        return this.repository.getPagedItems();
    }

    /**
     * Sends this screen's mode along with the id; the results arrive in getOdTypes.
     */
    public void loadDetails(int id) {
        this.repository.loadPagedItems(this.mode, id);
    }

    public MutableLiveData<List<BoqItem>> getRecentRecords() {
        return this.repository.getSiteList();
    }

    public static final class Factory implements ViewModelProvider.Factory {
        private int type;
        private int mode;
        private int[] ids;
        private MasterDataViewModel repository;
        private FilterParams detail;

        public Factory(int type, int mode, int[] ids, FilterParams detail, MasterDataViewModel repository) {
            this.type = type;
            this.mode = mode;
            this.ids = ids;
            this.detail = detail;
            this.repository = repository;
        }

        /**
         * Ignores modelClass and always builds a DetailViewModel from the stored arguments, cast
         * to T.
         */
        @Override
        public <T extends ViewModel> T create(Class<T> modelClass) {
            return (T) new DetailViewModel(this.type, this.mode, this.ids, this.detail, this.repository);
        }
    }
}
