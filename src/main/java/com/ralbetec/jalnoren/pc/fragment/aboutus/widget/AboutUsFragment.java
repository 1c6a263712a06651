/*
 * Builds the about-us screen. onCreateView inflates the layout and then calls setupViews, which
 * records a visit, underlines the privacy and service links, centers the content on tablets and
 * adds one tappable row per contact from ContactInfoHelper. A tap on a contact row goes through
 * onContactClick, which opens an email chooser or the system browser depending on the contact's
 * open type. A tap on either agreement text shows that agreement instead. Both click paths drop
 * rapid repeat taps through isFastClick and record an analytics section before acting.
 */
package com.ralbetec.jalnoren.pc.fragment.aboutus.widget;

import android.content.Intent;
import android.graphics.Paint;
import android.net.Uri;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.ralbetec.jalnoren.core.image.listener.ImageLoaderListener;
import com.jalnoren.managers.BBImageLoader;
import com.ralbetec.jalnoren.pc.core.helper.CommonHelper;
import com.ralbetec.jalnoren.pc.core.presenter.BasePresenter;
import com.ralbetec.jalnoren.pc.core.widget.BaseFragment;
import com.ralbetec.jalnoren.pc.fragment.aboutus.AboutUsUnit;
import com.ralbetec.jalnoren.pc.fragment.aboutus.bean.ContactBean;
import com.ralbetec.jalnoren.pc.fragment.aboutus.databinding.AboutUsLayoutContactItemBinding;
import com.ralbetec.jalnoren.pc.fragment.aboutus.databinding.PcFragmentAboutUsBinding;
import com.ralbetec.jalnoren.pc.fragment.aboutus.helper.AboutUsAnalysisHelper;
import com.ralbetec.jalnoren.pc.fragment.aboutus.helper.AgreementHelper;
import com.ralbetec.jalnoren.pc.fragment.aboutus.helper.ContactInfoHelper;
import com.ralbetec.jalnoren.utils.BBAnimatorUtil;

import java.util.List;

/**
 * 关于我们页面
 *
 */
public class AboutUsFragment extends BaseFragment<BasePresenter<Object>> implements View.OnClickListener {

    /**
     * Null until onCreateView assigns it; every other method dereferences it, so none of them may
     * run before the view is created.
     */
    private PcFragmentAboutUsBinding binding;

    @Override
    public View onCreateView(LayoutInflater inflater) {
        binding = PcFragmentAboutUsBinding.inflate(inflater);
        // Must come after the assignment above, because setupViews reads binding on its first view
        // access.
        setupViews();
        return binding.getRoot();
    }

    /**
     * 初始化View
     */
    private void setupViews() {
        AboutUsAnalysisHelper.getInstance().trackVisit();
        //为了下划线
        binding.privacyText.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        binding.serviceText.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);

        if (CommonHelper.INSTANCE.isTablet()) { // 平板上居中显示
            binding.content.setGravity(Gravity.CENTER);
            // The cast requires the logo's parent to be a LinearLayout; any other parent type
            // throws ClassCastException here.
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) binding.logo.getLayoutParams();
            params.setMargins(0, 0, 0, 0);
        }

        List<ContactBean> infoList = ContactInfoHelper.getContacts();

        // Clears any existing children so the container holds exactly one row per entry of
        // infoList, in list order.
        if (binding.contactRoot.getChildCount() != 0) {
            binding.contactRoot.removeAllViews();
        }

        // One inflater from the fragment's context is shared by every row that the loop adds.
        LayoutInflater inflater = LayoutInflater.from(getContext());
        for (ContactBean item : infoList) {

            addContactItem(item, inflater);
        }

        binding.privacyText.setOnClickListener(this);
        binding.serviceText.setOnClickListener(this);
    }

    /**
     * 联系方式点击事件
     *
     * @param contactBean 联系方式
     */
    private void onContactClick(ContactBean contactBean) {
        // Repeated taps within the fast-click window are ignored, so only the first tap opens a
        // chooser or browser.
        if (CommonHelper.INSTANCE.isFastClick()) {
            return;
        }

        // An entry with no URL is dropped before tracking, so no analytics event is recorded for
        // it.
        if (contactBean == null || TextUtils.isEmpty(contactBean.getUrl())) {
            return;
        }

        AboutUsAnalysisHelper.trackSection(contactBean.getType());

        // Open type 0 sends mail and 1 opens the browser; any other value falls to default and
        // does nothing beyond the tracking call above.
        switch (contactBean.getOpenType()) {
            case 0: // 邮件
                sendEmail(contactBean.getUrl());
                break;
            case 1: // 系统浏览器
                CommonHelper.INSTANCE.openBrowser(contactBean.getUrl());
                break;

            default:
                break;
        }
    }

    /**
     * Inflates a row without a parent, loads the contact's remote image into its icon, sets the
     * name and click handler, then appends the row to contactRoot.
     */
    private void addContactItem(ContactBean contact, LayoutInflater inflater) {

        AboutUsLayoutContactItemBinding itemBinding = AboutUsLayoutContactItemBinding.inflate(inflater);
        BBImageLoader.loadImage(itemBinding.icon, contact.getImage(), new ImageLoaderListener() {
            @Override
            public void onSuccess() {

            }

            @Override
            public void onError() {
                // If the remote image fails, the local icon path for this contact is loaded into
                // the same view instead.
                BBImageLoader.loadImage(itemBinding.icon, ContactInfoHelper.getIconPath(contact));
            }
        });
        itemBinding.nameText.setText(contact.getName());
        itemBinding.getRoot().setOnClickListener(v -> {
            onContactClick(contact);
        });
        // Adds the shared press-scale animation and click sound to the whole row.
        BBAnimatorUtil.setClickScaleAndSound(itemBinding.getRoot());
        binding.contactRoot.addView(itemBinding.getRoot());
    }

    /**
     * 发送邮件
     *
     * @param url 邮箱地址
     */
    private void sendEmail(String url) {
        // For a mailto URI and non-empty content, the URI gains a body query parameter, and the
        // same text is also put in EXTRA_TEXT. Any exception is printed and swallowed, so the tap
        // then has no visible effect.
        try {
            Intent intent = new Intent(Intent.ACTION_SENDTO);

            Uri uri = Uri.parse(url);
            String content = AboutUsUnit.getEmailContent();

            if (!TextUtils.isEmpty(content)) {
                Uri.Builder uBuilder = uri.buildUpon();
                uBuilder.appendQueryParameter("body", content);

                uri = uBuilder.build();
                // The body is set both in the URI and as an extra, so whichever source the chosen
                // mail app reads, it receives the text.
                intent.putExtra(Intent.EXTRA_TEXT, content);
            }
            intent.setData(uri);
            startActivity(Intent.createChooser(intent, "Email"));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View v) {
        // Shares the fast-click guard with contact rows, so a rapid tap on either kind of view is
        // dropped.
        if (CommonHelper.INSTANCE.isFastClick()) {
            return;
        }

        // Views are matched by identity against the binding's own instances; any other view does
        // nothing.
        if (v == binding.privacyText) {
            AboutUsAnalysisHelper.trackSection("隐私政策");
            AgreementHelper.showPrivacyPolicy(getActivity());
        } else if (v == binding.serviceText) {
            AboutUsAnalysisHelper.trackSection("使用协议");
            AgreementHelper.showUserAgreement(getActivity());
        }
    }
}
