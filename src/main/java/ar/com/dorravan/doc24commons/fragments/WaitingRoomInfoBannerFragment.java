/*
 * Shows one numbered waiting-room banner made of an image, a title and a subtitle. The number
 * travels in the fragment's argument bundle: newInstance writes it, onCreate reads it into
 * mBannerNumber, and onViewCreated uses it to pick the drawable and string resources. The three
 * view fields are null until onCreateView inflates the layout and ButterKnife binds them, so the
 * banner can only be filled once onCreateView has run.
 */
package ar.com.dorravan.doc24commons.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import ar.com.dorravan.doc24commons.CommonApp;
import ar.com.dorravan.doc24commons.R;
import ar.com.dorravan.doc24commons.elements.PSTextView;

import butterknife.BindView;
import butterknife.ButterKnife;

public class WaitingRoomInfoBannerFragment extends Fragment {

    /**
     * Bundle key that newInstance writes and onCreate reads; if the two sides stop using the same
     * key, mBannerNumber silently stays 0.
     */
    private static final String ARG_PARAM1 = "number";
    /**
     * Holds the banner number, expected to be 1 to 7. It stays 0 when no arguments were set, and 0
     * matches no case, so the layout defaults show.
     */
    private int mBannerNumber;
    /**
     * The three views here are null until ButterKnife.bind runs in onCreateView.
     */
    @BindView(R.id.bannerImage) ImageView bannerImage;
    @BindView(R.id.bannerTitle) PSTextView bannerTitle;
    @BindView(R.id.bannerSubtitle) PSTextView bannerSubtitle;

    /**
     * Empty public constructor that the framework uses to recreate the fragment; the banner number
     * must come through newInstance's arguments instead.
     */
    public WaitingRoomInfoBannerFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are null when the fragment is built with the bare constructor; mBannerNumber
        // then keeps its default of 0.
        if (getArguments() != null) {
            mBannerNumber = getArguments().getInt(ARG_PARAM1);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_waiting_room_info_banner, container, false);
        // Fills bannerImage, bannerTitle and bannerSubtitle from the inflated view, which
        // onViewCreated needs before it sets any content.
        ButterKnife.bind(this, view);
        return view;
    }
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Only when the brand value is 13 are the title and subtitle recolored; every other brand
        // keeps the colors set in the layout.
        if(CommonApp.BRAND == 13){
            bannerTitle.setTextColor(getResources().getColor(R.color.black));
            bannerSubtitle.setTextColor(getResources().getColor(R.color.question));
        }
        // The number selects the image at index number minus one and the matching string pair; for
        // example, 3 gives image [2] with banner_title_3 and banner_subtitle_3.
        switch (mBannerNumber){
            case 1:
                bannerImage.setImageDrawable(ContextCompat.getDrawable(getActivity(), CommonApp.getWaitingRoomImages()[0]));
                bannerTitle.setText(R.string.banner_title_1);
                bannerSubtitle.setText(R.string.banner_subtitle_1);
                break;
            case 2:
                bannerImage.setImageDrawable(ContextCompat.getDrawable(getActivity(), CommonApp.getWaitingRoomImages()[1]));
                bannerTitle.setText(R.string.banner_title_2);
                bannerSubtitle.setText(R.string.banner_subtitle_2);
                break;
            case 3:
                bannerImage.setImageDrawable(ContextCompat.getDrawable(getActivity(), CommonApp.getWaitingRoomImages()[2]));
                bannerTitle.setText(R.string.banner_title_3);
                bannerSubtitle.setText(R.string.banner_subtitle_3);
                break;
            case 4:
                bannerImage.setImageDrawable(ContextCompat.getDrawable(getActivity(), CommonApp.getWaitingRoomImages()[3]));
                bannerTitle.setText(R.string.banner_title_4);
                bannerSubtitle.setText(R.string.banner_subtitle_4);
                break;
            case 5:
                bannerImage.setImageDrawable(ContextCompat.getDrawable(getActivity(), CommonApp.getWaitingRoomImages()[4]));
                bannerTitle.setText(R.string.banner_title_5);
                bannerSubtitle.setText(R.string.banner_subtitle_5);
                break;
            case 6:
                bannerImage.setImageDrawable(ContextCompat.getDrawable(getActivity(), CommonApp.getWaitingRoomImages()[5]));
                bannerTitle.setText(R.string.banner_title_6);
                bannerSubtitle.setText(R.string.banner_subtitle_6);
                break;
            // Banner 7 reuses image [0]. Cases 1 to 6 read indexes 0 to 5, so the image array
            // needs at least six entries or the lookup throws.
            case 7:
                bannerImage.setImageDrawable(ContextCompat.getDrawable(getActivity(), CommonApp.getWaitingRoomImages()[0]));
                bannerTitle.setText(R.string.banner_title_7);
                bannerSubtitle.setText(R.string.banner_subtitle_7);
                break;
        }
    }
    /**
     * Stores the number in the argument bundle so the framework restores it when it recreates the
     * fragment.
     */
    public static WaitingRoomInfoBannerFragment newInstance(int number) {
        WaitingRoomInfoBannerFragment fragment = new WaitingRoomInfoBannerFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_PARAM1, number);
        fragment.setArguments(args);
        return fragment;
    }
}
