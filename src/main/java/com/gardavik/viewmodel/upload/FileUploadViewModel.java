package com.gardavik.viewmodel.upload;

import android.content.Context;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.gardavik.model.document.DocumentType;
import com.gardavik.model.loan.LoanFile;
import com.gardavik.document.DocumentRepository;

import java.util.ArrayList;

/**
 * The profile's documents: the types a document can be filed under, and saving the list.
 */
public class FileUploadViewModel extends ViewModel {

    private final DocumentRepository repository;

    public FileUploadViewModel(DocumentRepository repository) {
        this.repository = repository;
    }

    public LiveData<ArrayList<DocumentType>> getDocumentTypes() {
        return repository.getDocumentTypes();
    }

    public void fetchDocumentTypes(Context context) {
        repository.fetchDocumentTypes(context);
    }

    public void updateEmployeeDocuments(Context context, ArrayList<LoanFile> files) {
        repository.updateEmployeeDocuments(context, files);
    }

    public static class Factory implements ViewModelProvider.Factory {

        private final DocumentRepository repository;

        public Factory(DocumentRepository repository) {
            this.repository = repository;
        }

        @Override
        @SuppressWarnings("unchecked")
        public <T extends ViewModel> T create(Class<T> modelClass) {
            return (T) new FileUploadViewModel(repository);
        }
    }
}
