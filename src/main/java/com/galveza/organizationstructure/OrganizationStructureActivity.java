/*
 * Runs the department and role picker: onCreate reads option flags and four selection lists from
 * the intent, mirrors the selected and excluded lists into the OrgCache singleton, and then adds
 * DepartmentAndRoleFragment, which reads them back through the getters and setters. The bottom
 * strip shows whiteList through DisplayScrollAdapter, and deleting an entry there removes it from
 * whiteList. Results from the colleagues screen arrive in onActivityResult and replace both lists.
 * Each change goes through refreshFragment, which updates OrgCache, the fragment and the bottom
 * strip in that order. confirm returns both lists to the caller.
 */
package com.galveza.organizationstructure;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.View;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.altano.appresource.BaseActivity;
import com.altano.appresource.entity.OrgColleaguesEntity;
import com.altano.appresource.entity.OrganizationStructureEntity;
import com.galveza.components_tabs_viewpager.indicator.Indicator;
import com.galveza.organizationstructure.adapter.DisplayScrollAdapter;
import com.galveza.organizationstructure.fragment.DepartmentAndRoleFragment;
import com.galveza.organizationstructure.utils.OrgCache;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 组织架构选人：部门与角色树（DepartmentAndRoleFragment），可单选或多选部门、角色，可进入某部门或角色挑同事；
 * 底部一条已选的名单。确定后把选中的 "whiteList" 与排除的 "blackList" 带回调用方。
 * 入参：canCheck（部门、角色能否选）、orgIsRadio（部门单选）、canJumpColleagues（能否进入同事列表）、
 * isRadio（同事单选）、canCheckRole（角色能否选）、isFilter，以及 whiteList、blackList、
 * rangeWhiteList、rangeBlackList（只在这个范围里选）。
 */
@Route(path = "/organizationstructure/OrganizationStructureActivity")
public class OrganizationStructureActivity extends BaseActivity implements View.OnClickListener {

    /**
     * onActivityResult only accepts a result that carries this code together with RESULT_OK and
     * non-null data.
     */
    public static final int REQ_CODE_COLLEAGUES = 1638;

    /**
     * These defaults match the defaults given to getBooleanExtra in onCreate, so a missing extra
     * leaves each flag unchanged.
     */
    private boolean canCheck = true;
    private boolean orgIsRadio = false;
    private boolean canJumpColleagues = true;
    private boolean isRadio = false;
    private boolean canCheckRole = true;
    private boolean isFilter = false;

    /**
     * The lists are raw; their elements must be Parcelable, because confirm puts them into the
     * result intent as parcelable lists.
     */
    private List whiteList = new ArrayList();
    private List blackList = new ArrayList();
    /**
     * This class only hands out the range lists through getters; it never changes them after
     * onCreate.
     */
    private List rangeWhiteList = new ArrayList();
    private List rangeBlackList = new ArrayList();
    /**
     * The list and the map are only stored and returned through their accessors; nothing in this
     * class reads them.
     */
    private List<OrganizationStructureEntity> list = new ArrayList<>();
    private HashMap<Long, Object> forWhiteAndBlackMap = new HashMap<>();

    /**
     * Final, and handed to the adapter once in onCreate; updateDisplayList refills it in place.
     */
    private final List displayList = new ArrayList();
    private DisplayScrollAdapter displayAdapter;
    private DepartmentAndRoleFragment fragment;
    private TextView confirmView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // OrgCache is filled before the fragment is added below, so the fragment already finds the
        // incoming lists there.
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        canCheck = intent.getBooleanExtra("canCheck", true);
        orgIsRadio = intent.getBooleanExtra("orgIsRadio", false);
        canJumpColleagues = intent.getBooleanExtra("canJumpColleagues", true);
        isRadio = intent.getBooleanExtra("isRadio", false);
        canCheckRole = intent.getBooleanExtra("canCheckRole", true);
        isFilter = intent.getBooleanExtra("isFilter", false);
        // An absent extra arrives as null and is skipped by addAll, which leaves that list empty.
        addAll(whiteList, intent.getParcelableArrayListExtra("whiteList"));
        addAll(blackList, intent.getParcelableArrayListExtra("blackList"));
        addAll(rangeWhiteList, intent.getParcelableArrayListExtra("rangeWhiteList"));
        addAll(rangeBlackList, intent.getParcelableArrayListExtra("rangeBlackList"));
        OrgCache.getInstance().setWhiteList(whiteList);
        OrgCache.getInstance().setBlackList(blackList);

        setContentView(R.layout.orgstructure_activity_organization_structure);
        findViewById(R.id.orgstructure_back).setOnClickListener(this);
        confirmView = (TextView) findViewById(R.id.orgstructure_confirm);
        confirmView.setOnClickListener(this);

        displayAdapter = new DisplayScrollAdapter(this);
        displayAdapter.setList(displayList);
        displayAdapter.setOnItemDeleteListener(new DisplayScrollAdapter.OnItemDeleteListener() {
            @Override
            public void onDelete(OrgColleaguesEntity orgColleaguesEntity) {
                // Removal uses equals. refreshFragment then pushes the shorter list to the cache
                // and the fragment and redraws the strip.
                whiteList.remove(orgColleaguesEntity);
                refreshFragment();
            }
        });
        ((Indicator) findViewById(R.id.orgstructure_display_scroll)).setAdapter(displayAdapter);

        fragment = new DepartmentAndRoleFragment();
        // commitAllowingStateLoss avoids the exception a plain commit throws once the activity
        // state has been saved.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.orgstructure_fragment_container, fragment)
                .commitAllowingStateLoss();
    }

    /**
     * The target is a raw list so any Parcelable list can be appended to it; a null source is
     * ignored.
     */
    private static void addAll(List to, List<? extends Parcelable> from) {
        if (from != null) {
            to.addAll(from);
        }
    }

    /**
     * 底部名单显示选中的部门、角色与同事；确定按钮上带已选个数。
     */
    public void updateDisplayList() {
        displayList.clear();
        displayList.addAll(whiteList);
        displayAdapter.notifyDataSetChanged();
        // With whiteList holding 3 entries, the label is org_structure_confirm_count formatted
        // with 3; an empty list shows the plain label.
        confirmView.setText(whiteList.isEmpty()
                ? getString(R.string.org_structure_confirm)
                : getString(R.string.org_structure_confirm_count, whiteList.size()));
    }

    private void refreshFragment() {
        // The cache is updated first. The fragment is only called while it is added, but the
        // bottom strip is redrawn in either case.
        OrgCache.getInstance().setWhiteList(whiteList);
        OrgCache.getInstance().setBlackList(blackList);
        if (fragment != null && fragment.isAdded()) {
            fragment.updateWhiteAndBlackList(whiteList, blackList);
            fragment.updateTreeState();
            fragment.updateAdapter();
        }
        updateDisplayList();
    }

    public void hideConfirmButton(boolean isHide) {
        // GONE, not INVISIBLE, so the hidden button also gives up its space.
        confirmView.setVisibility(isHide ? View.GONE : View.VISIBLE);
    }

    @Override
    public boolean hideHeadView() {
        // The screen draws its own back and confirm views from its layout.
        return true;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.orgstructure_back) {
            finish();
        } else if (id == R.id.orgstructure_confirm) {
            confirm();
        }
    }

    /**
     * 把选中的与排除的名单带回调用方并关闭。
     */
    void confirm() {
        Intent data = new Intent();
        // putParcelableArrayListExtra needs an ArrayList, so each list is copied into one; a
        // non-Parcelable element would fail here.
        data.putParcelableArrayListExtra("whiteList", new ArrayList<Parcelable>(whiteList));
        data.putParcelableArrayListExtra("blackList", new ArrayList<Parcelable>(blackList));
        setResult(RESULT_OK, data);
        finish();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any other request code, a cancel, or null data leaves both lists untouched.
        if (requestCode == REQ_CODE_COLLEAGUES && resultCode == RESULT_OK && data != null) {
            List<Parcelable> white = data.getParcelableArrayListExtra("whiteList");
            List<Parcelable> black = data.getParcelableArrayListExtra("blackList");
            // A missing extra keeps the current list; a present one replaces its contents
            // entirely, even with an empty list.
            if (white != null) {
                whiteList.clear();
                whiteList.addAll(white);
            }
            if (black != null) {
                blackList.clear();
                blackList.addAll(black);
            }
            // In single-pick mode, a non-empty pick closes the screen at once with that pick,
            // without refreshing the tree.
            if (isRadio && !whiteList.isEmpty()) {
                confirm();
                return;
            }
            refreshFragment();
        }
    }

    /**
     * The flags have no setters, so they stay as read from the intent for the whole life of the
     * activity.
     */
    public boolean isCanCheck() {
        return canCheck;
    }

    public boolean isOrgIsRadio() {
        return orgIsRadio;
    }

    public boolean isCanJumpColleagues() {
        return canJumpColleagues;
    }

    public boolean isRadio() {
        return isRadio;
    }

    public boolean isCanCheckRole() {
        return canCheckRole;
    }

    public boolean isFilter() {
        return isFilter;
    }

    public List getWhiteList() {
        return whiteList;
    }

    /** 存一份副本：传进来的是选人树自己的名单，刷新时树会先清空再从这里填回。 */
    public void setWhiteList(List whiteList) {
        this.whiteList = new ArrayList(whiteList);
        OrgCache.getInstance().setWhiteList(whiteList);
    }

    public List getBlackList() {
        return blackList;
    }

    public void setBlackList(List blackList) {
        // Stores a copy, like setWhiteList.
        this.blackList = new ArrayList(blackList);
        OrgCache.getInstance().setBlackList(blackList);
    }

    public List getRangeWhiteList() {
        return rangeWhiteList;
    }

    public List getRangeBlackList() {
        return rangeBlackList;
    }

    public List<OrganizationStructureEntity> getList() {
        return list;
    }

    public void setList(List<OrganizationStructureEntity> list) {
        this.list = list;
    }

    public HashMap<Long, Object> getForWhiteAndBlackMap() {
        return forWhiteAndBlackMap;
    }

    public void setForWhiteAndBlackMap(HashMap<Long, Object> forWhiteAndBlackMap) {
        this.forWhiteAndBlackMap = forWhiteAndBlackMap;
    }
}
