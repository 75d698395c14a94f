/*
 * Shows one picture in a page. Instances are made through newInstance, which puts the address in
 * the arguments bundle; onCreateView reads it back, inflates the page layout and has Glide load it
 * into the image view. The listener hides the loading view on both success and failure, and on
 * failure also shows a toast. Both callbacks return false, so Glide still puts the image or the
 * error drawable on the target itself.
 */
package res.ids.ui.fragment;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

import res.ids.StringIds;
import res.ids.layout;

/**
 * One page of ImageActivity: shows the picture at the given address or path, with a loading
 * indicator until it is loaded.
 */
public class ImageDetailFragment extends Fragment {

    /**
     * The same key is used for writing in newInstance and for reading in onCreateView.
     */
    private static final String ARG_URL = "url";

    public static ImageDetailFragment newInstance(String url) {
        ImageDetailFragment fragment = new ImageDetailFragment();
        Bundle args = new Bundle();
        // Keeping the address in the arguments, not a field, lets it survive when the fragment is
        // recreated, because the framework restores a fragment's arguments.
        args.putString(ARG_URL, url);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(layout.kf5_image_detail_fragment, container, false);
        ImageView imageView = view.findViewById(com.weldaza.winemarket.R.id.kf5_image);
        final View loading = view.findViewById(com.weldaza.winemarket.R.id.kf5_loading);
        // With no arguments the address is null; Glide treats a null model as a failed load, so
        // onLoadFailed runs and the toast shows.
        String url = getArguments() == null ? null : getArguments().getString(ARG_URL);
        // Glide.with(this) ties the request to the fragment's lifecycle, so the load is stopped
        // when the fragment goes away.
        Glide.with(this)
                .load(url)
                .listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        loading.setVisibility(View.GONE);
                        // The callback can arrive after the fragment has been detached, when
                        // getContext returns null; the toast is then skipped.
                        if (getContext() != null) {
                            Toast.makeText(getContext(), StringIds.kf5_imageviewer_failed_to_load_img, Toast.LENGTH_SHORT).show();
                        }
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        loading.setVisibility(View.GONE);
                        return false;
                    }
                })
                .into(imageView);
        return view;
    }
}
