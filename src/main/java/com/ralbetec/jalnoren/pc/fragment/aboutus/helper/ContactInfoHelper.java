/*
 * Supplies contact entries and their icon paths. getContacts prefers the server list from
 * AboutUsUnit, trimming it to unique openable types and at most maxContacts entries, and builds
 * three local defaults when the server sent nothing; getIconPath maps a contact type to one of
 * three asset icon paths resolved once at class load.
 */
package com.ralbetec.jalnoren.pc.fragment.aboutus.helper;

import androidx.annotation.NonNull;

import com.google.gson.internal.LinkedTreeMap;
import com.ralbetec.jalnoren.base.BBHelper;
import com.ralbetec.jalnoren.pc.fragment.aboutus.AboutUsUnit;
import com.ralbetec.jalnoren.pc.fragment.aboutus.R;
import com.ralbetec.jalnoren.pc.fragment.aboutus.bean.ContactBean;
import com.ralbetec.jalnoren.utils.AssetsUtil;

import java.util.ArrayList;
import java.util.List;

public class ContactInfoHelper {

    private static final int maxContacts = 3;
    private static final String emailIcon = AssetsUtil.getFilePath("pc_about_us/about_us_ic_email.png");
    private static final String facebookIcon = AssetsUtil.getFilePath("pc_about_us/about_us_ic_fb.png");
    private static final String instagramIcon = AssetsUtil.getFilePath("pc_about_us/about_us_ic_ins.png");

    @NonNull
    public static String getIconPath(ContactBean contact) {
        // Switching on a String throws NullPointerException when getType() is null; any
        // unrecognised type falls through to the email icon.
        switch (contact.getType()) {
            case "Email":
                return emailIcon;

            case "Facebook":
                return facebookIcon;
            case "Instagram":
                return instagramIcon;
        }
        return emailIcon;
    }

    /**
     * 获取联系方式列表，仅显示前3个，有相同的联系方式不显示，
     * 如果第一个服务器下发的联系方式无法打开则切换下一个
     */
    public static List<ContactBean> getContacts() {
        List<ContactBean> entities = AboutUsUnit.getContactInfo();

        // 服务器未下发数据
        if (entities == null) {
            // The three defaults are built fresh on each call into a new list, in the order Email,
            // Facebook, Instagram.
            List<ContactBean> localEntities = new ArrayList<>();
            localEntities.add(createEmailContact());
            localEntities.add(createFacebookContact());
            localEntities.add(createInstagramContact());
            return localEntities;
        }

        // 服务器下发数据为空
        if (entities.isEmpty()) {
            // An empty server list is returned unchanged rather than replaced by the defaults.
            return entities;
        }

        // 服务器下发数据不为空，过滤重复数据
        LinkedTreeMap<String, ContactBean> map =
                new LinkedTreeMap<>();
        // Gson's LinkedTreeMap keeps insertion order, so the first openable entry of each type
        // wins and the result follows server order. For example, Email(0), Email(1), Facebook(2),
        // Instagram(1), Line(0) keeps Email, skips the second Email as a duplicate and Facebook as
        // unopenable, then adds Instagram and Line, reaching three and stopping.
        for (ContactBean entity : entities) {
            if (!map.containsKey(entity.getType()) && isOpenable(entity)) {
                map.put(entity.getType(), entity);
            }
            // The size check follows the put, so the loop stops right after the third entry is
            // added and later entries are never examined.
            if (map.size() >= maxContacts) {
                break;
            }
        }

        return new ArrayList<>(map.values());
    }

    /**
     * facebook联系方式
     */
    private static ContactBean createFacebookContact() {
        ContactBean contact = new ContactBean();
        contact.setType("Facebook");
        contact.setName("Facebook");
        contact.setImage(facebookIcon);
        contact.setOpenType(1);
        contact.setUrl(BBHelper.getAppContext().getString(R.string.about_us_fb_url));
        return contact;
    }

    /**
     * email联系方式
     */
    private static ContactBean createEmailContact() {
        ContactBean contact = new ContactBean();
        contact.setType("Email");
        contact.setName("Email");
        contact.setImage(emailIcon);
        contact.setOpenType(0);
        contact.setUrl("mailto:support@contact.example");
        return contact;
    }

    /**
     * 该联系方式是否可以打开
     */
    private static boolean isOpenable(ContactBean entity) {
        // Only open types 0 and 1 pass; the local defaults use 0 for the mailto address and 1 for
        // the two web links.
        return entity.getOpenType() == 0 || entity.getOpenType() == 1;
    }

    /**
     * instagram联系方式
     */
    private static ContactBean createInstagramContact() {
        ContactBean contact = new ContactBean();
        contact.setType("Instagram");
        contact.setName("Instagram");
        contact.setImage(instagramIcon);
        contact.setOpenType(1);
        contact.setUrl(BBHelper.getAppContext().getString(R.string.about_us_ig_url));
        return contact;
    }
}
