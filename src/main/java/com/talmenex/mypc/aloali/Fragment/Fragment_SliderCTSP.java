/*
 * Shows one image page for a product slider: it inflates a layout and loads the URL passed under
 * the "linkhinhanh" argument into its ImageView with Picasso.
 */
package com.talmenex.mypc.aloali.Fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.talmenex.mypc.aloali.R;
import com.squareup.picasso.Picasso;

public class Fragment_SliderCTSP extends Fragment {
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_slider_ctsp, container, false);
        // Arguments must be set before the fragment is shown; if they are absent, getArguments()
        // returns null and this line throws.
        String url = getArguments().getString("linkhinhanh");
        ImageView imageView = view.findViewById(R.id.fragment_img_sider_ctsp);
        Picasso.with(getContext()).load(url).into(imageView);
        return view;
    }
}
