/*
 * Shows another user's extra details from the intent extras: the birthday, the job count and a row
 * that opens that user's space. A switch stays in step with the server's work-world shield setting
 * for that user in the given enterprise. The current value is read once from SpaceApi when the
 * screen opens, and each toggle writes the new value. Both requests run on the io scheduler and
 * report on the main thread to WorkWorldSwitchResponse.
 */
package com.galveza.component_ayprivate;

import android.os.Bundle;
import android.view.View;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.altano.appresource.BaseActivity;
import com.altano.base.httplib.RetrofitManager;
import com.galveza.component_ayprivate.databinding.ActivityMoreInformationBinding;
import com.galveza.component_ayprivate.impl.SpaceApi;
import com.galveza.export.ayprivate.AyPrivateServiceUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * 更多信息 of a colleague: birthday, the enterprises (opens the colleague's space) and the switch
 * that hides the colleague's work-world posts. Extras: login_id, name, entId, birthday, jobCount.
 */
@Route(path = "/ayprivate/MoreInformationActivity")
public class MoreInformationActivity extends BaseActivity {
    public ActivityMoreInformationBinding binding;
    private String userId;
    private String entId;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityMoreInformationBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot(), getString(R.string.qy_ayprivate_more_information));
        userId = getIntent().getStringExtra("login_id");
        entId = getIntent().getStringExtra("entId");
        String name = getIntent().getStringExtra("name");
        binding.birthdayItem.setLeftLabel(R.string.qy_ayprivate_birthday);
        binding.birthdayItem.setRightLabel(getIntent().getStringExtra("birthday"));
        binding.spaceItem.setLeftLabel(R.string.qy_ayprivate_jobs);
        // jobCount defaults to 0 when the extra is absent, which shows as the text "0".
        binding.spaceItem.setRightLabel(String.valueOf(getIntent().getIntExtra("jobCount", 0)));
        binding.spaceItem.setShowRightArrow(true);
        // The listener uses name, userId and entId exactly as read in onCreate.
        binding.spaceItem.setOnClickListener(v -> AyPrivateServiceUtil.navigateOthersSpacePage(name, userId, entId));
        binding.workWorldItem.setLeftLabel(R.string.qy_ayprivate_hide_work_world);
        // Each change of the checked state sends that state through setShield.
        binding.workWorldItem.getRightSwitchButton().setOnCheckedChangeListener((button, checked) -> setShield(checked));
        // Reads the current shield value for this user when the screen opens.
        RetrofitManager.create(SpaceApi.class).getWorkWorldShield(entId, userId)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new WorkWorldSwitchResponse(this, this));
    }

    private void setShield(boolean shield) {
        RetrofitManager.create(SpaceApi.class).setWorkWorldShield(entId, userId, shield)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new WorkWorldSwitchResponse(this, this));
    }
}
