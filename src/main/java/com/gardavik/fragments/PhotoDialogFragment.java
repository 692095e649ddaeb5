/*
 * Shows one image full screen in a frameless, translucent dialog, reading a source type and a path
 * from the arguments. Type "1" loads the path with a new Picasso instance and a profile
 * placeholder. Type "2" sets the path as a local file URI. Any other type leaves the image empty.
 * The back view dismisses the dialog.
 */
package com.gardavik.fragments;

import android.app.Dialog;
import android.app.DialogFragment;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;

import com.gardavik.demohrm.R;
import com.gardavik.util.AppHelper;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import java.io.File;

public class PhotoDialogFragment extends DialogFragment {


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NO_FRAME, android.R.style.Theme_Translucent);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        return dialog;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_photo_image, container, false);
        ImageView imageView = view.findViewById(R.id.iv_dialog);

        // Arguments must be set, because a null bundle throws here, outside the try below.
        Bundle bundle = getArguments();
        String typeImage = bundle.getString("TYPE");
        String imagePath = bundle.getString("PATH");


        // A missing "TYPE" makes equals throw on null. The catch logs it, and the dialog still
        // opens with an empty image and a working back button.
        try{

        // Type "1" loads a remote image with Picasso, type "2" a local file
        if(typeImage.equals("1")){

            // A null or empty path skips loading entirely, so not even the placeholder is shown.
            if(imagePath != null && !imagePath.isEmpty()){

        Picasso.Builder builder = new Picasso.Builder(AppHelper.getContext());
                Picasso picasso = builder.build();
        picasso.setLoggingEnabled(false);
        RequestCreator creator = picasso.load(imagePath);

        creator.placeholder(R.drawable.profile_pic);
        creator.into(imageView);
        }
        }else if(typeImage.equals("2")){

            if(imagePath != null && !imagePath.isEmpty()){
                try {
                    imageView.setImageURI(Uri.fromFile(new File(imagePath)));
                }catch (Exception ex){ex.printStackTrace();}
            }
        }

        }catch (Exception ex){ex.printStackTrace();}

        View rootView = view.findViewById(R.id.iv_back);
        rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PhotoDialogFragment.this.dismiss();
            }
        });

        return view;
    }


}
