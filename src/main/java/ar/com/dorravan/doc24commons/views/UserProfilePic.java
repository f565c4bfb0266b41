/*
 * Lets a person set a profile photo and keeps the chosen bitmap in the User. Taps on the selector,
 * the image or its caption call choosePicture, which only asks a BaseActivity host to open its
 * chooser. The host hands the result to selectedFromGallery, which decodes the file, stores the
 * bitmap and shows it. fill shows whatever picture the User already has, and validate returns
 * true.
 */
package ar.com.dorravan.doc24commons.views;

import android.app.Activity;
import android.graphics.Bitmap;
import android.net.Uri;
import android.util.Log;
import android.widget.ImageView;

import ar.com.dorravan.doc24commons.R;
import ar.com.dorravan.doc24commons.activities.BaseActivity;
import ar.com.dorravan.doc24commons.databinding.ContentSignupProfilepicBinding;
import ar.com.dorravan.doc24commons.elements.PSBindableView;
import ar.com.dorravan.doc24commons.interfaces.Bindable;
import ar.com.dorravan.doc24commons.model.User;
import ar.com.dorravan.doc24commons.utils.StorageUtils;
import ar.com.dorravan.doc24commons.utils.Utils;

import com.squareup.picasso.Picasso;

/**
 * Profile-picture step (sign-up, add person, edit person): the person's photo, taken with the
 * camera or picked from the gallery through the host's chooser. The picture is optional; the
 * chosen bitmap is kept in the User (User.setPicture) for the request that saves the person.
 */
public class UserProfilePic extends PSBindableView implements Bindable {

    private final User user;
    /**
     * Null until init binds it. fill checks for this, but showPicture relies on it being set.
     */
    private ContentSignupProfilepicBinding binding;

    public UserProfilePic(Activity c, User user) {
        super(c, R.layout.content_signup_profilepic);
        this.user = user;
    }

    @Override
    public void init() {
        super.init();
        binding = ContentSignupProfilepicBinding.bind(view);

        // The caption starts as the add prompt, and each branch that shows a picture switches it
        // to the change prompt.
        binding.tvAddUserPic.setText(R.string.profile_pic_add);
        binding.profilePicSelector.setOnClickListener(v -> choosePicture());
        binding.userPic.setOnClickListener(v -> choosePicture());
        binding.tvAddUserPic.setOnClickListener(v -> choosePicture());

        if (user != null) {
            fill(user);
        }
    }

    @Override
    public boolean validate() {
        return true;
    }

    /**
     * Shows the person's current picture: the one just chosen, or the one saved on the server.
     */
    public void fill(User person) {
        if (person == null || binding == null) {
            return;
        }

        // The order is the bitmap held in the person, then thumbnailUrl, then picUrl. Both URLs
        // are loaded by Picasso with the default drawable shown until they arrive.
        if (person.getPicture() != null) {
            showPicture(person.getPicture());
        } else if (Utils.isValid(person.thumbnailUrl)) {
            binding.userPic.setScaleType(ImageView.ScaleType.CENTER_CROP);
            Picasso.with(context).load(person.thumbnailUrl).placeholder(R.drawable.user).into(binding.userPic);
            binding.tvAddUserPic.setText(R.string.profile_pic_change);
        } else if (Utils.isValid(person.picUrl)) {
            binding.userPic.setScaleType(ImageView.ScaleType.CENTER_CROP);
            Picasso.with(context).load(person.picUrl).placeholder(R.drawable.user).into(binding.userPic);
            binding.tvAddUserPic.setText(R.string.profile_pic_change);
        } else {
            // With no picture, only the image resets and the caption keeps whatever init or an
            // earlier call set.
            binding.userPic.setImageResource(R.drawable.user);
        }
    }

    /**
     * A picture returned by the camera or the gallery (BaseActivity onPhotosReturned /
     * onDocumentsReturned of the host).
     */
    public void selectedFromGallery(Uri uri) {
        if (uri == null) {
            Utils.ShowSnackBarWithError(context, context.getString(R.string.error_attach_file));
            return;
        }

        Bitmap bitmap = null;
        try {
            // StorageUtils.hasSdkHigherThanAndroid9() chooses the decoder. A failure to resolve
            // the path or to decode the file is only logged, leaving bitmap null for the check
            // below.
            String path = Utils.getRealPathFromURI(context, uri);
            bitmap = StorageUtils.hasSdkHigherThanAndroid9()
                    ? StorageUtils.decodeFile(path, context)
                    : Utils.decodeFile(path);
        } catch (Exception e) {
            Log.e("UserProfilePic ", e.getMessage() != null ? e.getMessage() : "selectedFromGallery");
        }

        // A null bitmap, whether from an exception or from the decoder itself, shows an error
        // snackbar and changes neither the User nor the view.
        if (bitmap == null) {
            Utils.ShowSnackBarWithError(context, context.getString(R.string.error_attach_image_gallery));
            return;
        }

        // Without a User the picture is only shown, not kept.
        if (user != null) {
            user.setPicture(bitmap);
        }
        showPicture(bitmap);
    }

    /**
     * Requires init to have run, since binding is used here without a null check.
     */
    private void showPicture(Bitmap bitmap) {
        binding.userPic.setScaleType(ImageView.ScaleType.CENTER_CROP);
        binding.userPic.setImageBitmap(bitmap);
        binding.tvAddUserPic.setText(R.string.profile_pic_change);
    }

    private void choosePicture() {
        // When the host is not a BaseActivity, the taps do nothing.
        if (context instanceof BaseActivity) {
            ((BaseActivity) context).openCameraAndGalleryChooser();
        }
    }
}
