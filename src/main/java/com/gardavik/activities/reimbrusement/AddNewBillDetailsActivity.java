/*
 * A form screen for adding or editing one bill: it reads the bill types and an optional saved bill
 * from the launching intent, fills a type spinner and a horizontal photo list, and returns a
 * BillModel as the activity result. Choosing a type updates shared state that submission reads
 * later: selectedTypeName, selectedTypeId and maxAmount. Distance or Travel types can prefill the
 * rate, unit and amount. Edits to the unit field recompute the amount from the rate. onClick
 * either opens the attachment sheet or validates every field in turn before packing the model into
 * the result intent and finishing.
 */
package com.gardavik.activities.reimbrusement;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.button.MaterialButton;
import com.gardavik.ViewIds;
import com.gardavik.activities.BaseErpActivity;
import com.gardavik.demohrm.R;
import com.gardavik.model.Attachment;
import com.gardavik.model.BillModel;
import com.gardavik.model.BillType;
import com.gardavik.listeners.DownloadListener;
import com.gardavik.progress.AttachmentManager;
import com.gardavik.reimbursement.adapter.PhotoAdapter;
import com.gardavik.util.FileUtils;
import com.gardavik.util.StringUtils;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.text.StringsKt;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;

public final class AddNewBillDetailsActivity extends BaseErpActivity {
  /**
   * Built with a null marker; callers use Companion.newIntent to create the launching intent.
   */
  public static final Companion Companion = new Companion(null);
  private Spinner typeSpinner;
  private RecyclerView photoList;
  private PhotoAdapter photoAdapter;
  private AttachmentManager imagePicker;
  /**
   * The list handed to PhotoAdapter and later to the result model; onActivityResult appends to it
   * and loadIntentData clears and refills it.
   */
  private ArrayList<Attachment> photos = new ArrayList<>();
  private EditText billNumberInput;
  private EditText billAmountInput;
  private EditText descriptionInput;
  /**
   * Set by the attachment manager's download callback and read when request 13 returns; any result
   * other than RESULT_OK resets it to null.
   */
  private String photoPath;
  /**
   * A value of 0.0 turns off the upper-limit check in onClick; it is reset to 0.0 for the
   * placeholder and for types whose max amount is NaN.
   */
  private double maxAmount;
  private final ArrayList<BillType> billTypes = new ArrayList<>();
  /**
   * Holds the chosen type's id (from getId), which becomes the model's type id. An empty value
   * blocks submission with "Please select type".
   */
  private String selectedTypeName = "";
  /**
   * Holds the chosen type's name. In edit mode it starts as the saved bill's type name, so the
   * spinner can preselect it and onItemSelected can recognise it as the saved type.
   */
  private String selectedTypeId = "";
  private boolean isEditable;
  private TextView maxAmountView;
  /**
   * Backing map for findCachedView; only views that were found are stored.
   */
  public Map<Integer, View> viewCache = new LinkedHashMap<>();

  /**
   * Must run after setContentView, because the unit and rate fields are reached through
   * findCachedView. The other inputs are null-checked, so they are only filled if initViews has
   * already assigned them.
   */
  private void loadIntentData() {
    if (getIntent() != null) {
      if (getIntent() != null) {
        ArrayList<BillType> list = getIntent().getParcelableArrayListExtra("BILL_TYPE");
        if (list != null) {
          billTypes.clear();
          billTypes.addAll(list);
        }
        // The value is read and discarded; newIntent does not put this extra, so it would be the
        // default 0.
        getIntent().getIntExtra("CALLER", 0);
        isEditable = getIntent().getBooleanExtra("IS_EDITABLE", false);
        if (isEditable) {
          BillModel dataModel = getIntent().getParcelableExtra("BILL_DATA");
          if (dataModel != null) {
            // Stores the saved type name so setupTypeSpinner can look it up by name among the
            // spinner entries.
            selectedTypeId = String.valueOf(dataModel.getTypeName());
            if (billNumberInput != null)
            billNumberInput.setText(dataModel.getBillNumber());
            if (billAmountInput != null)
            billAmountInput.setText(String.valueOf(dataModel.getAmount()));
            if (descriptionInput != null)
            descriptionInput.setText(dataModel.getDescription());
            ((EditText)findCachedView(ViewIds.et_unit)).setText(StringUtils.nullToEmpty(String.valueOf(dataModel.getUnit())));
            ((EditText)findCachedView(ViewIds.et_rate)).setText(StringUtils.nullToEmpty(String.valueOf(dataModel.getRate())));
            // Cleared first so the edited bill's attachments replace the list contents instead of
            // being added to them.
            photos.clear();
            if (dataModel.getAttachments()!=null) {
              photos.addAll(dataModel.getAttachments());
            }
          }
        }
      }
    }
  }

  /**
   * The layout manager is horizontal, so photos scroll sideways. The adapter wraps the same photos
   * list that onActivityResult appends to and then notifies.
   */
  private void setupPhotoList() {
    if (photoList != null)
    photoList.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
    photoAdapter = new PhotoAdapter(photos);
    if (photoList != null)
    photoList.setAdapter(photoAdapter);
  }

  /**
   * Expects billTypes and selectedTypeId to be loaded already, which is why onCreate calls
   * loadIntentData first.
   */
  private void setupTypeSpinner() {
      ArrayList<String> names =  new ArrayList<>();
      // The placeholder sits at position 0, so onItemSelected reads billTypes at position - 1 for
      // every other entry.
      names.add("Select Type");
      ArrayAdapter adapter = new ArrayAdapter(this, R.layout.spinner_item_simple);
      if (typeSpinner != null)
      typeSpinner.setAdapter(adapter);
      int index = 0;

      for(int size = billTypes.size(); index < size; ++index) {
         String name = ((BillType)billTypes.get(index)).getName();
         if (name != null) {
            names.add(name);
         }
      }

      adapter.addAll(names);
      // The entry is selected by matching text: with types A and B and a saved name B, getPosition
      // returns 2.
      String myType = selectedTypeId;
      if (typeSpinner != null)
      typeSpinner.setSelection(adapter.getPosition(myType));
  }

  private static final void onNavigationClicked(AddNewBillDetailsActivity activity, View it) {
    activity.onBackPressed();
  }

  @Override
  public void initViews() {
    typeSpinner = (Spinner)findViewById(R.id.spinner_type);
    photoList = (RecyclerView)findViewById(R.id.rv_photo);
    billNumberInput = (EditText) findViewById(R.id.et_bill_number);
    billAmountInput = (EditText) findViewById(R.id.et_bill_amount);
    descriptionInput = (EditText) findViewById(R.id.et_description);
    maxAmountView = (TextView) findViewById(R.id.tv_max_amount);
    final MaterialButton addDetailsButton = (MaterialButton)findViewById(R.id.btn_add_details);
    addDetailsButton.setOnClickListener(this);
    if (typeSpinner != null)
    typeSpinner.setOnItemSelectedListener(new android.widget.AdapterView.OnItemSelectedListener() {
      @Override
      public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // Choosing the placeholder clears both type fields, which makes validation fail on type,
        // and it removes the amount limit.
        if (position == 0) {
           AddNewBillDetailsActivity.this.selectedTypeName = "";
           AddNewBillDetailsActivity.this.selectedTypeId = "";
           if (maxAmountView!=null)
           maxAmountView.setText("Maximum Amount: 0.0");
           AddNewBillDetailsActivity.this.maxAmount = 0.0;
        } else {
           // The type id goes into selectedTypeName. A null id leaves the previous value in place.
           String name = ((BillType)billTypes.get(position - 1)).getId();
           if (name != null) {
              AddNewBillDetailsActivity.this.selectedTypeName = name;
           }

           BillType data = (BillType)billTypes.get(position - 1);
           // True only when editing and the chosen type's name still equals the saved bill's type
           // name, captured before selectedTypeId is overwritten on the next line.
           boolean savedType = isEditable && selectedTypeId.equals(String.valueOf(data.getName()));
           AddNewBillDetailsActivity.this.selectedTypeId = String.valueOf(data.getName());
           // Distance types, or a type named "Travel" (case-insensitive), prefill rate and unit.
           // With rate "10" and unit "3", the unit shows as "3.00" and the amount is 30.0. A bill
           // being edited keeps its own rate, unit and amount when its type is preselected.
           if (StringsKt.equals(data.getUnitType(), "Distance", true)  ||
             StringsKt.equals(data.getName(), "Travel", true)){
             ((TextView) findCachedView(ViewIds.tv_unit)).setText("Distance");
             ((EditText)findCachedView(ViewIds.et_unit)).setHint("Enter Distance");
             if (!savedType && !StringUtils.nullToEmpty(data.getRate()).equals("")){
             ((EditText) findCachedView(ViewIds.et_rate)).setText(String.valueOf(data.getRate()));
             // Writing the unit text also triggers the unit TextWatcher, so recalculateAmount
             // computes the same product before the explicit amount write below.
             if (!StringUtils.nullToEmpty(data.getUnit()).equals("")){
               Double amount =null;
               if (data.getRate()!=null) {
                  amount = Double.parseDouble(data.getRate()) * Double.parseDouble(data.getUnit());
               }
               ((EditText) findCachedView(ViewIds.et_unit)).setText(String.format(Locale.US, "%.2f", data.getUnit()!=null?Double.parseDouble(data.getUnit()):null));
               ((EditText) findCachedView(R.id.et_bill_amount)).setText(amount+"");
             }
             }
          }else{
            ((EditText) findCachedView(ViewIds.et_unit)).setEnabled(true);
            ((TextView) findCachedView(ViewIds.tv_unit)) .setText("Unit");
            ((EditText)findCachedView(ViewIds.et_unit)).setHint("Enter Unit");
          }

          // A NaN max amount is treated like no limit, so the label shows 0.0 and maxAmount
          // becomes 0.0.
          if ( !Double.isNaN(((BillType)billTypes.get(position - 1)).getMaxAmount())) {
              if (maxAmountView != null) {
                StringBuilder sb = new StringBuilder();
                sb.append("Maximum Amount : ");
                BillType selectedType = (BillType) AddNewBillDetailsActivity.this.billTypes.get(position - 1);
                sb.append(selectedType.getMaxAmount());
                maxAmountView.setText(sb.toString());
              }
              Double temp = ((BillType) AddNewBillDetailsActivity.this.billTypes.get(position - 1)).getMaxAmount();
              // Kept for the submission check: with a limit of 500, an entered amount of 650 is
              // rejected.
              AddNewBillDetailsActivity.this.maxAmount = temp;
          }else{
            if (maxAmountView!=null)
            maxAmountView.setText("Maximum Amount : 0.0");
            AddNewBillDetailsActivity.this.maxAmount=0.0;
          }
        }

      }
      @Override
      public void onNothingSelected(AdapterView<?> parent) {
      }
    });
  }

  @Override
  public void setListeners() {
      // The add-photo icon shares onClick with the submit button, which tells them apart by view
      // id.
      final ImageView addPhotoButton = (ImageView)findViewById(R.id.iv_add_photo);
      addPhotoButton.setOnClickListener(this);
      ((EditText)findCachedView(ViewIds.et_unit)).addTextChangedListener(new TextWatcher() {
          @Override
          public void afterTextChanged(Editable s) {
          }
          @Override
          public void beforeTextChanged(CharSequence s, int start, int count, int after) {
          }
          @Override
          public void onTextChanged(CharSequence s, int start, int before, int count) {

              // Fires on every keystroke, so each partial unit value is tried against the current
              // rate.
              recalculateAmount(String.valueOf(s));
          }
      });

      // Only the download-complete callback does anything; it records where the captured file was
      // saved, for later use when request 13 returns.
      this.imagePicker = new AttachmentManager(this, new DownloadListener() {
      @Override
      public void onDownloadStart(int totalFileSize) {
      }

      @Override
      public void onDownloadProgress(int totalFileSize) {
      }

      @Override
      public void onDownloadCancel() {
      }

      @Override
      public void onDownloadComplete(String downloadedPath, File downloadedFile) {
         // This path is what request 13 turns into a Camera attachment in onActivityResult.
         photoPath = downloadedPath;
      }
      });
   }

   @Override
   protected void onActivityResult(int requestCode, int resultCode, Intent data) {
      super.onActivityResult(requestCode, resultCode, data);
      // A result other than RESULT_OK discards the pending photo path.
      if (resultCode == RESULT_OK) {
         // Each branch builds one Attachment from the current photoPath, appends it to photos and
         // refreshes the adapter. Request 13 is recorded as Camera and request 14 as Gallery.
         switch(requestCode) {
         case 13:{
            String attName = FileUtils.getFileName(photoPath);
            Attachment attachment = new Attachment();
            attachment.setFileName(attName);
            attachment.setFilePath(photoPath);
            attachment.setSource("Camera");
            photos.add(attachment);
            if (photoAdapter!=null)
            photoAdapter.notifyDataSetChanged();
            break;
         }
         case 14:{
            AttachmentManager picker = imagePicker;
            // For request 14 the path comes from the returned intent through the picker, not from
            // the download callback.
            photoPath = picker.getDataPath(data);
            String attName = FileUtils.getFileName(photoPath);
            Attachment attachment = new Attachment();
            attachment.setFileName(attName);
            attachment.setFilePath(photoPath);
            attachment.setSource("Gallery");
            photos.add(attachment);
            if (photoAdapter!=null)
            photoAdapter.notifyDataSetChanged();
         }
         }
      }else {
         photoPath = null;
      }
   }

   @Override
   public void onClick(View v) {
      // A null view gives a null id, which skips both branches.
      Integer id = v == null ? null : v.getId();
      String errorMessage = null;
      if (id != null)
      if (id==R.id.iv_add_photo) {
         // The sheet opens only when all three permissions are granted. If any is missing, API 23
         // and above request all three; lower versions do nothing on this tap.
         if (androidx.core.content.ContextCompat.checkSelfPermission(this, "android.permission.CAMERA") == PackageManager.PERMISSION_GRANTED &&
                 androidx.core.content.ContextCompat.checkSelfPermission(this, "android.permission.WRITE_EXTERNAL_STORAGE") == PackageManager.PERMISSION_GRANTED &&
                 androidx.core.content.ContextCompat.checkSelfPermission(this, "android.permission.READ_EXTERNAL_STORAGE") == PackageManager.PERMISSION_GRANTED) {

            AttachmentManager picker = imagePicker;
            if (picker != null) {
               picker.showAttachSheet();
            }
         } else if (Build.VERSION.SDK_INT >= 23) {
            requestPermissions(new String[]{"android.permission.CAMERA", "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE"}, 232);
         }
         // Stops here so the add-photo tap never reaches the submit checks.
         return;
      }


      if (id!=null && id==R.id.btn_add_details) {
         // The checks run in order and only the first failure is shown. Bill number, amount and
         // description are trimmed, so blank or whitespace-only input counts as empty.
         if (this.selectedTypeName.length() == 0) {
            errorMessage = "Please select type";
         } else if (StringsKt.trim(String.valueOf(billNumberInput != null ?  billNumberInput.getText() : null)).toString().length() == 0) {
            errorMessage = "Please enter bill number";
         } else if (StringsKt.trim(String.valueOf(billAmountInput != null?  billAmountInput.getText() : null)).toString().length() == 0) {
            errorMessage = "Please enter bill amount";
         } else if (StringsKt.trim(String.valueOf(billAmountInput != null ? billAmountInput.getText() : null)).toString().equals(".")) {
            errorMessage = "Please enter bill amount";
         } else if (StringsKt.trim(String.valueOf(billAmountInput != null ? billAmountInput.getText() : null)).toString().equals(",")) {
            errorMessage = "Please enter bill amount";
         } else if (maxAmount != 0.0 && Double.parseDouble(StringsKt.trim(String.valueOf(billAmountInput != null ? billAmountInput.getText() : null)).toString()) > maxAmount) {
            if (billAmountInput !=null )
               billAmountInput.setText("");
            errorMessage = "Bill Amount Cannot Be Greater than Max. Amount";
         } else if (StringsKt.trim(String.valueOf(descriptionInput != null ? descriptionInput.getText() : null)).toString().length() == 0) {
            errorMessage = "Please enter description";
         } else if (StringsKt.trim(String.valueOf(billAmountInput != null ? billAmountInput.getText() : null)).toString().length() > 0) {
               double amount = Double.parseDouble(String.valueOf(billAmountInput != null ? billAmountInput.getText() : null));
               if (amount == 0.0 || amount < 0.0) {
                     errorMessage = "Amount should be greater than 0";
               } else {
                 errorMessage = null;
               }
         }

         if (errorMessage != null) {
            Toast.makeText(this, errorMessage, Toast.LENGTH_SHORT).show();
         } else {
            // Reached only when every check passed. The model receives the id from
            // selectedTypeName and the name from selectedTypeId.
            BillModel model = new BillModel();
            model.setTypeId(this.selectedTypeName);
            model.setTypeName(this.selectedTypeId);
            model.setBillNumber(StringsKt.trim(String.valueOf(billNumberInput != null ? billNumberInput.getText() : null)).toString());
            model.setAmount(Double.parseDouble(StringsKt.trim(String.valueOf(billAmountInput != null ? billAmountInput.getText() :null)).toString()));
            model.setDescription(StringsKt.trim(String.valueOf(descriptionInput != null ? descriptionInput.getText() : null)).toString());
            model.setMaxAmount(maxAmount);
            model.setAttachments(photos);
            // Unit and rate are optional; they are only parsed and set on the model when their
            // fields are not empty.
            if (!StringsKt.equals(StringUtils.nullToEmpty(((EditText)findCachedView(ViewIds.et_unit)).getText().toString()), "", true))
               model.setUnit(Double.parseDouble(((EditText)findCachedView(ViewIds.et_unit)).getText().toString()));
            if (!StringsKt.equals(StringUtils.nullToEmpty(((EditText)findCachedView(ViewIds.et_rate)).getText().toString()), "", true))
               model.setRate(Double.parseDouble(((EditText)findCachedView(ViewIds.et_rate)).getText().toString()));
            Intent result = new Intent();
            result.putExtra("DATA", model);
            result.putExtra("IS_EDITABLE", this.isEditable);
            // -1 is Activity.RESULT_OK. The caller reads the model from DATA and uses IS_EDITABLE
            // to know whether this was an edit.
            this.setResult(-1, result);
            this.finish();
         }
      }
   }

   @Override
   protected void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      // The layout must be set before loadIntentData, because findCachedView looks views up in it.
      this.setContentView(R.layout.activity_add_new_bill_details);

      Log.d("Activity Created is ","AddNewBillDetailsActivity");
      System.out.println("Activity Created is AddNewBillDetailsActivity");
      // The order matters: intent data fills billTypes, selectedTypeId and photos before the
      // spinner and the photo list are built from them.
      this.loadIntentData();
      this.setupTypeSpinner();
      this.setupPhotoList();
   }

   @Override
   public void setupToolbar() {
      View view = this.findViewById(R.id.toolbar_);
      Toolbar toolbar = (Toolbar)view;
      this.setSupportActionBar(toolbar);

      // The navigation arrow goes through onNavigationClicked, which runs the normal back action.
      final AddNewBillDetailsActivity activity = this;
      toolbar.setNavigationOnClickListener(new View.OnClickListener() {
         public final void onClick(View it) {
            AddNewBillDetailsActivity.onNavigationClicked(activity, it);
         }
      });
   }

   /** Multiplies the entered unit by the rate field and writes the result into the bill amount. */
   public void recalculateAmount(String s) {
      // Runs on every edit of the unit field and only when both unit and rate are non-empty. Unit
      // 12.5 and rate 8 write 100.0 into the bill amount; a partial number such as "." leaves the
      // amount as it is.
      if (!StringUtils.nullToEmpty(s).equals("") && !((EditText)findCachedView(ViewIds.et_rate)).getText().toString().equals("")){
         try {
            // A value that is not a number, such as "." or "1.2.3", throws and is ignored, so the
            // amount keeps its last good value.
            double rate = Double.parseDouble(s) *  Double.parseDouble(((EditText)findCachedView(ViewIds.et_rate)).getText().toString());
            if (billAmountInput!=null){
               billAmountInput.setText(String.valueOf(rate));
            }
         } catch (NumberFormatException e) {
         }
      }
   }

   /**
    * Looks in viewCache first and falls back to findViewById. Only found views are cached, so a
    * missing id is searched again on each call and returns null.
    */
   public View findCachedView(int viewId) {
      Map<Integer, View> cache = this.viewCache;
      View view = cache.get(viewId);
      if (view == null) {
         view = this.findViewById(viewId);
         if (view == null) {
            view = null;
         } else {
            cache.put(viewId, view);
         }
      }

      return view;
   }

   /**
    * These static helpers read or write the activity's private fields from outside its own
    * instance methods.
    */
   public static final ArrayList getBillTypes(AddNewBillDetailsActivity activity) {
      return activity.billTypes;
   }

   public static final TextView getMaxAmountView(AddNewBillDetailsActivity activity) {
      return activity.maxAmountView;
   }

   public static final void setPhotoPath(AddNewBillDetailsActivity activity, String path) {
      activity.photoPath = path;
   }

   public static final void setMaxAmount(AddNewBillDetailsActivity activity, double amount) {
      activity.maxAmount = amount;
   }

   public static final void setSelectedTypeName(AddNewBillDetailsActivity activity, String name) {
      activity.selectedTypeName = name;
   }

    public static final void setSelectedTypeId(AddNewBillDetailsActivity activity, String typeId) {
        activity.selectedTypeId = typeId;
    }

   public static final class Companion {
      /**
       * Puts the extras that loadIntentData reads: BILL_TYPE for the spinner, IS_EDITABLE, and
       * BILL_DATA, which is only used when IS_EDITABLE is true.
       */
      public final Intent newIntent(Context context, ArrayList<BillType> billTypeList, boolean isEditable, BillModel dataModel) {
         Intent intent = new Intent(context, AddNewBillDetailsActivity.class);
         intent.putParcelableArrayListExtra("BILL_TYPE", billTypeList);
         intent.putExtra("IS_EDITABLE", isEditable);
         intent.putExtra("BILL_DATA", dataModel);
         return intent;
      }

      private Companion() {
      }

      /**
       * Delegates to the private constructor; the static Companion field is created through it
       * with a null marker.
       */
      public Companion(DefaultConstructorMarker $constructor_marker) {
         this();
      }
   }
}
