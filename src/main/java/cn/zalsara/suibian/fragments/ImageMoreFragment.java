/*
 * Shows a single image loaded from a URL and closes itself when the image is tapped. newInstance
 * puts the URL in the arguments, onCreate reads it back, and onCreateView binds the view and
 * starts the load.
 */
package cn.zalsara.suibian.fragments;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.nostra13.universalimageloader.core.ImageLoader;

import cn.zalsara.suibian.R;

public class ImageMoreFragment extends Fragment {
    private String imageUrl;
    @BindView(R.id.image_more)
    ImageView mImageMoreImageView;

    public ImageMoreFragment() {

    }

    public static ImageMoreFragment newInstance(String imageUrl) {
        Bundle args = new Bundle();
        args.putString("imageUrl", imageUrl);
        ImageMoreFragment fragment = new ImageMoreFragment();
        fragment.setArguments(args);
        return fragment;
    }

    private void setupViews() {
        // A null or empty URL skips loading and leaves the ImageView blank.
        if (!TextUtils.isEmpty(imageUrl)) {
            ImageLoader.getInstance().displayImage(imageUrl, mImageMoreImageView);
        }
        mImageMoreImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The isAdded check keeps getActivity from being used after the fragment has left
                // its activity.
                if (isAdded()) {
                    getActivity().onBackPressed();
                }
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The arguments are read without a null check, so the fragment must be created through
        // newInstance.
        this.imageUrl = getArguments().getString("imageUrl");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_image_more, container, false);
        ButterKnife.bind(this, view);

        setupViews();
        return view;
    }
}
