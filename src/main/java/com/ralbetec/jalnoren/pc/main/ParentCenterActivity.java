/*
 * Builds the parent centre in initView from ParentCenterMgr's enabled menus: one button per menu,
 * a tab listener, the menus' create hook, and then the entry menu taken from the launching intent.
 * Choosing a menu rebuilds the tab row and commits the first tab's fragment synchronously before
 * selecting tab 0, so the listener finds it in place and keeps its arguments. Fragments live in
 * three containers. The main one is replaced without a back stack, while child and full-screen
 * fragments go on the back stack, which the back key pops before it offers to leave.
 */
package com.ralbetec.jalnoren.pc.main;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.google.android.material.tabs.TabLayout;
import com.jalnoren.base.BaseAppActivity;
import com.ralbetec.jalnoren.pc.base.EnterInfo;
import com.ralbetec.jalnoren.pc.core.BaseMenuUnit;
import com.ralbetec.jalnoren.pc.core.ParentCenterMgr;
import com.ralbetec.jalnoren.pc.core.interfaces.IParentCenterView;
import com.ralbetec.jalnoren.pc.core.interfaces.OnScreenFoldListener;
import com.ralbetec.jalnoren.pc.core.manager.DialogMgr;
import com.ralbetec.jalnoren.pc.core.manager.ScreenFoldManager;
import com.ralbetec.jalnoren.pc.core.widget.BaseFragment;
import com.ralbetec.jalnoren.pc.main.databinding.PcActivityParentcenterBinding;
import com.ralbetec.jalnoren.pc.main.databinding.PcDialogMainExitBinding;
import com.ralbetec.jalnoren.pc.main.databinding.PcMainMenuButtonBinding;
import com.ralbetec.jalnoren.pc.main.databinding.PcTabItemBinding;

import java.util.ArrayList;
import java.util.List;

/**
 * 家长中心: the parent centre's screen. ParentCenterMgr's menus stand down its side; the chosen
 * menu's tabs run along the top and the chosen tab's fragment fills the rest. The game opens it
 * (its openParentCenter action), on the menu of the extra MENU_ID or else the first.
 */
public class ParentCenterActivity extends BaseAppActivity implements IParentCenterView {

    public static final String MENU_ID = "menuId";

    private PcActivityParentcenterBinding binding;
    /**
     * Kept index-aligned with menuButtons: entry i of each list belongs to the same menu, which
     * selectMenu and setHitMessageVisibility rely on.
     */
    private final List<BaseMenuUnit> menus = new ArrayList<>();
    private final List<PcMainMenuButtonBinding> menuButtons = new ArrayList<>();

    @Override
    protected View initContentView() {
        binding = PcActivityParentcenterBinding.inflate(getLayoutInflater());
        return binding.getRoot();
    }

    @Override
    protected void initView() {
        // This is a snapshot, so menus enabled or added later appear only when the screen is
        // created again.
        menus.addAll(ParentCenterMgr.INSTANCE.getMenus());
        for (BaseMenuUnit menu : menus) {
            // The third argument attaches the button to menuGroup at once, one button per menu in
            // list order.
            PcMainMenuButtonBinding button = PcMainMenuButtonBinding.inflate(getLayoutInflater(), binding.menuGroup, true);
            button.imgIcon.setBackgroundResource(menu.getIconResID());
            button.tvTitle.setText(menu.getTitleResID());
            // A click passes no bundle, so the menu's first tab starts without arguments.
            button.radioButton.setOnClickListener(v -> selectMenu(menu, null));
            menuButtons.add(button);
        }
        binding.tabMenuGroup.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // the menu's first tab is up already, with the bundle it was opened with
                Class<? extends Fragment> fragmentCls = ((BaseMenuUnit.TabFragmentInfo<?>) tab.getTag()).fragmentClass;
                // The test is by class, not tag, so a tab whose fragment class already fills
                // mainFragment leaves that fragment as it is.
                if (!fragmentCls.isInstance(getSupportFragmentManager().findFragmentById(R.id.mainFragment))) {
                    show(R.id.mainFragment, fragmentCls, null, false);
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
        // Runs once the buttons and the listener exist but before any menu is chosen.
        ParentCenterMgr.INSTANCE.onMainCreate(this);
        // With no MENU_ID extra the id is -1, which matches no menu unless one reports -1, so the
        // first menu opens. The whole extras bundle, MENU_ID included, goes to the first tab.
        loadMainFragment(new EnterInfo(getIntent().getIntExtra(MENU_ID, -1), getIntent().getExtras()));
    }

    @Override
    protected void initListener() {
        binding.ivBack.setOnClickListener(v -> showExitDialog());
    }

    @Override
    protected void onResume() {
        super.onResume();
        ParentCenterMgr.INSTANCE.onMainResume(this);
    }

    @Override
    protected void onDestroy() {
        // Released before super.onDestroy, while the activity is still alive.
        DialogMgr.INSTANCE.destroy();
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // Only child and full-screen fragments are ever put on the back stack, so a count of 0
        // means the main page is showing and back asks to leave.
        if (getSupportFragmentManager().getBackStackEntryCount() > 0) {
            super.onBackPressed();
        } else {
            showExitDialog();
        }
    }

    @Override
    protected boolean isAdaptFold() {
        return true;
    }

    @Override
    protected void onFoldChange(boolean isTabletMode) {
        // Forwarded to the listeners that registerFoldChangeListener added.
        ScreenFoldManager.INSTANCE.forEachFoldChange(isTabletMode);
    }

    private void showExitDialog() {
        PcDialogMainExitBinding exit = PcDialogMainExitBinding.inflate(getLayoutInflater());
        Dialog dialog = new Dialog(this, R.style.PcBaseDialog);
        dialog.setContentView(exit.getRoot());
        exit.tvCancel.setOnClickListener(v -> dialog.dismiss());
        exit.tvConfirm.setOnClickListener(v -> {
            // The dialog is dismissed before finish so it does not outlive the activity's window.
            dialog.dismiss();
            finish();
        });
        DialogMgr.INSTANCE.show(dialog, null);
    }

    /** Checks the menu's button, puts its tabs up and shows its first tab's fragment. */
    private void selectMenu(BaseMenuUnit menu, Bundle bundle) {
        menu.onClick(this);
        for (int i = 0; i < menus.size(); i++) {
            // Compared by identity, so exactly one button ends up checked when the menu is in the
            // list.
            menuButtons.get(i).radioButton.setChecked(menus.get(i) == menu);
        }
        TabLayout tabs = binding.tabMenuGroup;
        // Old tabs are removed first, and new ones are added unselected so the listener stays
        // quiet while the row is built.
        tabs.removeAllTabs();
        for (BaseMenuUnit.TabFragmentInfo<?> info : menu.getTabInfos()) {
            PcTabItemBinding item = PcTabItemBinding.inflate(getLayoutInflater());
            item.tvTitle.setText(menu.getTitleResID());
            // The tag holds the tab's TabFragmentInfo, which the listener and
            // setRedPointVisibility cast back.
            tabs.addTab(tabs.newTab().setCustomView(item.getRoot()).setTag(info), false);
        }
        // A menu needs at least one tab, because get(0) on an empty list throws
        // IndexOutOfBoundsException.
        show(R.id.mainFragment, menu.getTabInfos().get(0).fragmentClass, bundle, false);
        // Selected after the synchronous commit, so onTabSelected finds the fragment already in
        // place.
        tabs.selectTab(tabs.getTabAt(0));
    }

    private void show(int container, Class<? extends Fragment> fragmentCls, Bundle bundle, boolean back) {
        // replace with a class lets the fragment manager instantiate the fragment with the bundle
        // as its arguments; a null bundle gives none.
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction().replace(container, fragmentCls, bundle);
        if (back) {
            // commitNow cannot add to the back stack, so back-stack transactions use the
            // asynchronous commit.
            transaction.addToBackStack(null).commit();
        } else {
            // Synchronous, so a lookup by container id right after, as in the tab listener, sees
            // the new fragment.
            transaction.commitNow();
        }
    }

    @Override
    public void loadMainFragment(@NonNull EnterInfo enterInfo) {
        for (BaseMenuUnit menu : menus) {
            // The first menu with a matching id wins.
            if (menu.getMenuID() == enterInfo.menuId) {
                selectMenu(menu, enterInfo.bundle);
                return;
            }
        }
        // With no menus nothing is shown, and the screen stays empty.
        if (!menus.isEmpty()) {
            selectMenu(menus.get(0), enterInfo.bundle);
        }
    }

    @Override
    public void addFragment(@NonNull Class<? extends BaseFragment<?>> fragmentCls, Bundle bundle) {
        show(R.id.childFragment, fragmentCls, bundle, true);
    }

    @Override
    public void addMainFragment(@NonNull Class<? extends BaseFragment<?>> fragmentCls, Bundle bundle) {
        show(R.id.mainFragment, fragmentCls, bundle, false);
    }

    @Override
    public void addFullFragment(@NonNull Class<? extends BaseFragment<?>> cls, Bundle bundle) {
        // Clears the whole back stack first, so one back press from the full-screen page returns
        // to the main page.
        getSupportFragmentManager().popBackStackImmediate(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
        show(R.id.fullScreenChildFragment, cls, bundle, true);
    }

    @Override
    public void removeFragment(@NonNull Fragment fragment) {
        // Removed at once and outside the back stack, so back cannot bring it back.
        getSupportFragmentManager().beginTransaction().remove(fragment).commitNow();
    }

    @Override
    public void setRedPointVisibility(@NonNull String fragmentTag, boolean isShow) {
        // Only the current menu's tabs exist, so a tag belonging to another menu changes nothing;
        // every matching tab is updated.
        for (int i = 0; i < binding.tabMenuGroup.getTabCount(); i++) {
            TabLayout.Tab tab = binding.tabMenuGroup.getTabAt(i);
            if (fragmentTag.equals(((BaseMenuUnit.TabFragmentInfo<?>) tab.getTag()).tag)) {
                tab.getCustomView().findViewById(R.id.vRedPoint).setVisibility(isShow ? View.VISIBLE : View.GONE);
            }
        }
    }

    @Override
    public void setHitMessageVisibility(int menuId, boolean isShow) {
        for (int i = 0; i < menus.size(); i++) {
            // There is no early exit, so every menu with this id gets its badge set.
            if (menus.get(i).getMenuID() == menuId) {
                menuButtons.get(i).imgMessage.setVisibility(isShow ? View.VISIBLE : View.GONE);
            }
        }
    }

    @Override
    public void registerFoldChangeListener(@NonNull OnScreenFoldListener listener) {
        ScreenFoldManager.INSTANCE.addOnScreenFoldListen(listener);
    }

    @Override
    public void unregisterFoldChangeListener(@NonNull OnScreenFoldListener listener) {
        ScreenFoldManager.INSTANCE.removeOnScreenFoldListen(listener);
    }
}
