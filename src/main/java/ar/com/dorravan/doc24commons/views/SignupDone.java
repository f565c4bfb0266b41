/*
 * Fills the last sign-up screen from the given User. After the base init, init binds the inherited
 * view, copies name, last name and e-mail, and picks a picture source. validate returns true, so
 * this step never holds the user back.
 */
package ar.com.dorravan.doc24commons.views;

import android.app.Activity;
import android.widget.ImageView;

import ar.com.dorravan.doc24commons.R;
import ar.com.dorravan.doc24commons.databinding.ContentSignupOkBinding;
import ar.com.dorravan.doc24commons.elements.PSBindableView;
import ar.com.dorravan.doc24commons.interfaces.Bindable;
import ar.com.dorravan.doc24commons.model.User;
import ar.com.dorravan.doc24commons.utils.Utils;

import com.squareup.picasso.Picasso;

/**
 * Last step of the sign-up: the account was created; shows the new user's picture, name and
 * e-mail. Going on from here (exit) leads to the main screen.
 */
public class SignupDone extends PSBindableView implements Bindable {

    private final User user;
    private ContentSignupOkBinding binding;

    public SignupDone(Activity c, User user) {
        super(c, R.layout.content_signup_ok);
        this.user = user;
    }

    @Override
    public void init() {
        super.init();
        binding = ContentSignupOkBinding.bind(view);

        // A null user leaves every field as the layout defines it, the picture included.
        if (user == null) {
            return;
        }

        // Each null name part or e-mail is shown as empty text.
        binding.userName.setText(user.nombre != null ? user.nombre : "");
        binding.userLastname.setText(user.apellido != null ? user.apellido : "");
        binding.userEmail.setText(user.email != null ? user.email : "");

        binding.userPic.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // The picture comes from the bitmap held in the User first. Otherwise Picasso loads
        // picUrl, showing the default user drawable until it arrives. With neither, the default
        // drawable is shown alone.
        if (user.getPicture() != null) {
            binding.userPic.setImageBitmap(user.getPicture());
        } else if (Utils.isValid(user.picUrl)) {
            Picasso.with(context).load(user.picUrl).placeholder(R.drawable.user).into(binding.userPic);
        } else {
            binding.userPic.setImageResource(R.drawable.user);
        }
    }

    @Override
    public boolean validate() {
        return true;
    }
}
