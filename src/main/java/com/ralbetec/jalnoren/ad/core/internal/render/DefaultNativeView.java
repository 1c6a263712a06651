/*
 * Supplies the built-in layout for a native ad: onRootViewCreate finds the image, title and logo
 * views, and showNative sets the title after the base class has shown the ad. The whole root
 * counts as the click area.
 */
package com.ralbetec.jalnoren.ad.core.internal.render;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralbetec.jalnoren.ad.core.AdParam;
import com.ralbetec.jalnoren.ad.core.BaseNativeView;
import com.ralbetec.jalnoren.ad.core.IBaseNativeViewListener;
import com.ralbetec.jalnoren.ad.core.R;
import com.ralbetec.jalnoren.ad.core.bean.AdNativeBean;

import java.util.Collections;
import java.util.List;

/** The view a native ad shows in when the app gave none for its network: image, title and logo. */
public class DefaultNativeView extends BaseNativeView {
    private ImageView imageView;
    private TextView titleView;
    private ImageView logoView;

    @Override
    public int getLayoutRes() {
        return R.layout.ad_core_native_view;
    }

    @Override
    public void onRootViewCreate(ViewGroup root) {
        imageView = root.findViewById(R.id.ad_core_native_image);
        titleView = root.findViewById(R.id.ad_core_native_title);
        logoView = root.findViewById(R.id.ad_core_native_logo);
    }

    @Override
    public List<ImageView> getImageViewList() {
        // Holds the view found in onRootViewCreate, so it only has content after that call.
        return Collections.singletonList(imageView);
    }

    @Override
    public List<View> getClickViewList() {
        return Collections.singletonList(getRootView());
    }

    @Override
    public ImageView getLogoView() {
        return logoView;
    }

    @Override
    public void showNative(AdParam.Native param, AdNativeBean bean, ViewGroup parent, IBaseNativeViewListener listener) {
        super.showNative(param, bean, parent, listener);
        // A missing bean, content or title gives an empty title.
        String title = bean != null && bean.getContent() != null ? bean.getContent().getTitle() : null;
        titleView.setText(title == null ? "" : title);
        // Hidden for null and for an empty title alike, so an ad without a title leaves no blank
        // line.
        titleView.setVisibility(title == null || title.isEmpty() ? View.GONE : View.VISIBLE);
    }
}
