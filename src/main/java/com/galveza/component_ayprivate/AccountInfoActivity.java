/*
 * Shows the cached user's profile as a column of menu rows and lets them change the avatar, open a
 * personal QR code, pick a birthday, or open related pages. The avatar flow spans callbacks: a
 * bottom sheet offers camera or album, a permission request gates launchImagePicker,
 * onActivityResult receives request code 0 for the album, 1 for the camera and 2 for the crop
 * screen, and uploadAvatar sends the file and refreshes the row. imageFile carries the working
 * image between these steps and is kept in saved instance state to survive recreation.
 */
package com.galveza.component_ayprivate;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Base64;
import android.view.View;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.altano.appresource.BaseActivity;
import com.altano.appresource.entity.QrcodeBean;
import com.altano.appresource.entity.User;
import com.altano.appresource.entity.event.ChatActionEvent;
import com.altano.appresource.upload.UploadServiceImpl;
import com.altano.appresource.util.AppResourceUtils;
import com.altano.appresource.util.ToastUtil;
import com.altano.appresource.util.UrlUtil;
import com.altano.appresource.util.Utils;
import com.altano.base.cache.Cache;
import com.altano.base.httplib.RetrofitManager;
import com.altano.base.httplib.Rx;
import com.altano.base.httplib.callback.AyResponseCallback;
import com.altano.base.httplib.callback.ProgressDialogCallBack;
import com.altano.base.httplib.exception.ApiException;
import com.altano.base.utils.BitmapUtils;
import com.altano.base.utils.FileUtil;
import com.altano.permission.PermissionXUtil;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.galveza.component.datepicker.datetime.SlideDateTimePicker;
import com.galveza.component_ayprivate.databinding.AccountInfoBinding;
import com.galveza.component_ayprivate.impl.UserInfoApi;
import com.galveza.db.entity.AyUserInfo;
import com.galveza.db.entity.AyUserInfo_Table;
import com.galveza.export.ayprivate.AyPrivateServiceUtil;
import com.galveza.view.MenuView;
import com.raizlabs.android.dbflow.sql.language.Select;

import org.greenrobot.eventbus.EventBus;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

@Route(path = "/ayprivate/AccountInfoActivity")
public class AccountInfoActivity extends BaseActivity implements View.OnClickListener, ProgressDialogCallBack {
    public AccountInfoBinding binding;
    // when set, a picked or captured image is cropped before upload
    public boolean cropAfterPick = true;

    /**
     * Creates a fresh file in the download directory on every call, named with a 14-digit
     * yyyyMMddHHmmss stamp followed by Ay.jpg. This happens even for the album, where
     * onActivityResult either replaces the file or saves a returned bitmap into it. Any failure is
     * printed and swallowed, so no picker opens and imageFile may keep its earlier value.
     */
    @SuppressLint({"SimpleDateFormat"})
    public final void launchImagePicker(int requestCode) {
        Intent intent;
        try {
            FileUtil.createDir(FileUtil.getDownloadDir());
            String filename = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + "Ay.jpg";
            imageFile = FileUtil.createFile(FileUtil.getDownloadDir() + File.separator, filename);
            // From API 24 on a FileProvider uri is used for the camera output; lower levels get a
            // file uri.
            Uri imageUri = Build.VERSION.SDK_INT >= 24 ? Utils.getFileProviderUri(getApplicationContext(),
                    imageFile) : Uri.fromFile(imageFile);
            // Request code 0 opens the gallery. Any other code opens the camera with its output
            // written to imageFile, and that result always comes back under code 1.
            switch (requestCode) {
                case 0:
                    intent = new Intent(Intent.ACTION_PICK);
                    intent.setType("image/*");
                    startActivityForResult(intent, requestCode);
                    break;
                default:
                    intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                    intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
                    startActivityForResult(intent, 1);
                    break;
            }
        } catch (Exception error) {
            error.printStackTrace();
        }
    }

    public User user;

    @Override
    public void onClick(View v) {
        // Dispatches on view id; the QR code branch does nothing when no user is cached.
        int id = v.getId();
        if (id == R.id.avatar_menu) {
            showAvatarOptions();
        } else if (id == R.id.qr_code_menu) {
            if (user != null) {
                // Looks up the locally stored record for this user id; when none exists, the uid
                // in the QR payload is an empty string.
                AyUserInfo ayUserInfo = new Select().from(AyUserInfo.class).where(AyUserInfo_Table.userid.is(user.getUserId())).querySingle();
                QrcodeBean qrcodeBean = new QrcodeBean();
                qrcodeBean.setType("person_info");
                JSONObject data = new JSONObject();
                data.put("id", user.getUserId());
                data.put("name", user.getRealName());
                data.put("uid", ayUserInfo == null ? "" : ayUserInfo.imuserid);
                data.put("entId", user.getEntId());
                // The id, name, uid and entId JSON is UTF-8 encoded and Base64 encoded without
                // line wrapping. It is stored as the data of a QrcodeBean typed person_info, and
                // the whole bean, serialized to JSON, becomes the QR content.
                String dataStr = Base64.encodeToString(data.toJSONString().getBytes(StandardCharsets.UTF_8),
                        Base64.NO_WRAP);
                qrcodeBean.setData(dataStr);
                String content = JSON.toJSONString(qrcodeBean);
                if (!TextUtils.isEmpty(content)) {
                    AyPrivateServiceUtil.navigateQRCodeShowPage(0, getString(R.string.qrcode_title), user.getUserid()
                            , user.getRealName(), user.getAvatar(), content, user.getEntId());
                } else {
                    ToastUtil.getInstance().showShortToast(AppResourceUtils.getResourceString(R.string.qrcode_empty_tip));
                }
            }
        } else if (id == R.id.birthday_menu) {
            // Opens the picker at today's date in 24-hour mode; the chosen value goes to a
            // BirthdayDateListener built around this activity.
            new SlideDateTimePicker.Builder(getSupportFragmentManager())
                    .setTitle(AppResourceUtils.getResourceString(R.string.birthday_picker_title))
                    .setListener(new BirthdayDateListener(this))
                    .setInitialDate(new Date())
                    .setIs24HourTime(true)
                    .setDateTimeLength(3)
                    .build()
                    .showBottom();
        } else if (id == R.id.extra_info_menu) {
            AyPrivateServiceUtil.navigateAccountExtraInfoPage(user.getUserId(), user.getEntId());
        } else if (id == R.id.mine_space_menu) {
            AyPrivateServiceUtil.navigateMineSpacePage();
        }
    }

    public final void showAvatarOptions() {
        BottomSheetDialog bottomSheet = new BottomSheetDialog(AccountInfoActivity.this);
        bottomSheet.setContentView(R.layout.private_component_pic_select);

        bottomSheet.show();

        bottomSheet.findViewById(R.id.take_photo).setOnClickListener(v -> onCameraOptionClicked(bottomSheet, v));
        bottomSheet.findViewById(R.id.choose_album).setOnClickListener(v -> onAlbumOptionClicked(bottomSheet, v));
        bottomSheet.findViewById(R.id.cancel).setOnClickListener(v -> bottomSheet.dismiss());
    }

    private void onCameraOptionClicked(BottomSheetDialog bottomSheet, View v) {
        requestCameraPermission();
        bottomSheet.dismiss();
    }

    /**
     * Opens the camera only when every requested permission was granted; any denial ends the flow
     * here without feedback.
     */
    private void onCameraPermissionResult(boolean allGranted, List<String> grantedList, List<String> deniedList) {
        if (allGranted) {
            launchImagePicker(1);
        }
    }

    public final void requestCameraPermission() {
        // The camera asks for both CAMERA and READ_MEDIA_IMAGES, while the album asks only for
        // READ_MEDIA_IMAGES. A user who refuses the camera can therefore still pick from the
        // album.
        PermissionXUtil.progressWithReason(this, Manifest.permission.CAMERA, Manifest.permission.READ_MEDIA_IMAGES)
                .request(this::onCameraPermissionResult);
    }

    private void onAlbumOptionClicked(BottomSheetDialog bottomSheet, View v) {
        requestAlbumPermission();
        bottomSheet.dismiss();
    }

    /**
     * Same all-or-nothing rule as the camera path, opening the gallery under request code 0.
     */
    private void onAlbumPermissionResult(boolean allGranted, List<String> grantedList, List<String> deniedList) {
        if (allGranted) {
            launchImagePicker(0);
        }
    }

    public final void requestAlbumPermission() {
        PermissionXUtil.progressWithReason(this, Manifest.permission.READ_MEDIA_IMAGES)
                .request(this::onAlbumPermissionResult);
    }

    public File imageFile;

    @Override
    public void Back() {
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = AccountInfoBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot(), getString(R.string.account_info_title));
        // user is null when nothing is cached. The avatar row handles that with an empty string,
        // and the other labels and the user info request are set only inside the null check below.
        user = Cache.get("CacheKey_USER");
        // Restores the working image path written by onSaveInstanceState, so a camera capture that
        // finishes after recreation still finds the file it wrote to.
        if (savedInstanceState != null) {
            String path = savedInstanceState.getString("path");
            if (path != null) {
                imageFile = new File(path);
            }
        }

        binding.avatarMenu.setCardBackgroundAllCorner(8);
        binding.avatarMenu.setLeftLabel(R.string.avatar_label);
        binding.avatarMenu.setRightAvatar(user != null && user.getAvatar() != null ? user.getAvatar() : "");
        binding.avatarMenu.setShowRightArrow(true);

        // The top, no-corner and bottom backgrounds join name, sex, birthday and QR code into one
        // rounded card, and phone with email into another. Rows with all corners rounded stand
        // alone.
        binding.nameMenu.setCardBackgroundTopCorner(8);
        binding.nameMenu.setLeftLabel(R.string.name_label);

        binding.sexMenu.setCardBackgroundNoCorner();
        binding.sexMenu.setLeftLabel(R.string.sex_label);

        binding.birthdayMenu.setCardBackgroundNoCorner();
        binding.birthdayMenu.setLeftLabel(R.string.birthday_label);
        binding.birthdayMenu.setShowRightArrow(true);

        binding.qrCodeMenu.setCardBackgroundBottomCorner(8);
        binding.qrCodeMenu.setLeftLabel(R.string.qrcode_label);
        binding.qrCodeMenu.setShowRightArrow(true);

        binding.entJobItem.setCardBackgroundAllCorner(8);
        binding.entJobItem.setLeftLabel(R.string.ent_job_label);

        binding.phoneMenu.setCardBackgroundTopCorner(8);
        binding.phoneMenu.setLeftLabel(R.string.phone_label);

        binding.emailMenu.setCardBackgroundBottomCorner(8);
        binding.emailMenu.setLeftLabel(R.string.email_label);

        binding.extraInfoMenu.setCardBackgroundAllCorner(8);
        binding.extraInfoMenu.setLeftLabel(R.string.extra_info_label);
        binding.extraInfoMenu.setShowRightArrow(true);

        binding.mineSpaceMenu.setCardBackgroundAllCorner(8);
        binding.mineSpaceMenu.setLeftLabel(R.string.mine_space_label);
        binding.mineSpaceMenu.setShowRightArrow(true);

        // Only these five rows get this activity as their click listener; the name, sex, job,
        // phone and email rows are not registered here.
        binding.avatarMenu.setOnClickListener(this);
        binding.birthdayMenu.setOnClickListener(this);
        binding.qrCodeMenu.setOnClickListener(this);
        binding.extraInfoMenu.setOnClickListener(this);
        binding.mineSpaceMenu.setOnClickListener(this);


        if (user != null) {
            binding.nameMenu.setRightLabel(user.getRealName());
            // A sex value of "0" maps to sex_value_zero, and any other value maps to
            // sex_value_other.
            binding.sexMenu.setRightLabel(AppResourceUtils.getResourceString(user.getSex().equals("0") ? R.string.sex_value_zero : R.string.sex_value_other));
            binding.birthdayMenu.setRightLabel(user.getBirthday());
            String phone = user.getPhone();
            // An empty or null phone shows as a dash; the email is shown as stored.
            binding.phoneMenu.setRightLabel(TextUtils.isEmpty(phone) ? "-" : phone);
            String email = user.getEmail();
            binding.emailMenu.setRightLabel(email);
            // The extra info row is visible only when the user has expand fields configured.
            binding.extraInfoMenu.setVisibility(user.isConfigExpandFields() ? View.VISIBLE : View.GONE);
            String entId = Cache.get("CacheKey_USER_ENT_ID");
            String userid = Cache.get("CacheKey_USER_ID");
            // The enterprise and user ids are read from their own cache keys rather than from
            // user; AccountEntCountCallback handles the response.
            Rx.req(RetrofitManager.create(UserInfoApi.class).getAppointedUserInfo(entId, userid)).subscribe(new AccountEntCountCallback(this));
        }
    }

    /**
     * Passes imageFile's path to ClipImageActivity as photoUrl under request code 2; the cropped
     * file's path comes back in the bitmap extra.
     */
    public final void startClipImage() {
        Intent intent = new Intent();
        intent.setClass(AccountInfoActivity.this, ClipImageActivity.class);
        intent.putExtra("photoUrl", imageFile.getPath());
        startActivityForResult(intent, 2);
    }

    /**
     * Posts the file to the Retrofit base URL plus api/user/avatar, passed through
     * UrlUtil.replaceUrl. On success, the avatar row shows the local file, or the cached avatar
     * when the path is empty, and a user-update ChatActionEvent carrying the user id is posted. On
     * failure, the exception message is shown after the base callback's handling.
     */
    public final void uploadAvatar(String filePath) {
        UploadServiceImpl.uploadForResult(UrlUtil.replaceUrl(RetrofitManager.getRetrofitBuilder().getBaseUrl() + "api/user" +
                "/avatar"), filePath, new AyResponseCallback(AccountInfoActivity.this) {
            @Override
            public void onSuccess(Object bean) {
                String data = (String) bean;
                if (!TextUtils.isEmpty(filePath)) {
                    binding.avatarMenu.setRightAvatar(filePath);
                } else {
                    binding.avatarMenu.setRightAvatar(user != null && user.getAvatar() != null ? user.getAvatar() : "");
                }
                EventBus.getDefault().post(new ChatActionEvent(AccountInfoActivity.this,
                        ChatActionEvent.CHAT_ACTION_UPDATE_USER, user.getUserId()));
            }

            @Override
            public void onFail(ApiException exception) {
                super.onFail(exception);
                AccountInfoActivity.this.showToast(exception.message);
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results other than RESULT_OK are ignored. Any exception, including one from a null data
        // intent, is printed rather than thrown.
        super.onActivityResult(requestCode, resultCode, data);
        try {
            switch (requestCode) {
                case 0:
                    if (resultCode == RESULT_OK) {
                        // Without a URI, a Bitmap found under the data extra is saved into the
                        // pre-created imageFile. With a URI, imageFile is replaced by the file
                        // that the URI resolves to.
                        if (data.getData() == null) {
                            Bundle extras = data.getExtras();
                            if (extras != null) {
                                Bitmap bitmap = (Bitmap) extras.get("data");
                                BitmapUtils.saveImage(bitmap, imageFile.getPath());
                            }
                        } else {
                            imageFile = new File(UrlUtil.toFileFromURI(this, data.getData()));
                        }
                        // The break inside the crop branch only leaves the switch early; it has
                        // the same effect as the break after the if.
                        if (cropAfterPick) {
                            startClipImage();
                            break;
                        } else {
                            uploadAvatar(imageFile.getPath());
                        }
                    }
                    break;
                case 1:
                    // The camera already wrote to imageFile through EXTRA_OUTPUT, so no intent
                    // data is read for this code.
                    if (resultCode == RESULT_OK) {
                        if (cropAfterPick) {
                            startClipImage();
                        } else {
                            uploadAvatar(imageFile.getPath());
                        }
                    }
                    break;
                case 2:
                    if (resultCode
                            == RESULT_OK) {
                        // The cropped image path from ClipImageActivity goes straight to upload,
                        // with no check against cropAfterPick.
                        String path = data.getStringExtra("bitmap");
                        uploadAvatar(path);
                    }
                    break;
                default:
                    break;
            }
        } catch (Exception error) {
            error.printStackTrace();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saved under the path key, which onCreate reads back; nothing is saved until imageFile
        // has been set.
        if (imageFile != null) {
            outState.putCharSequence("path", imageFile.getPath());
        }
    }

    /**
     * These ProgressDialogCallBack hooks only forward to showProgress and hideProgress.
     */
    @Override
    public void showProgressDialog() {
        showProgress();
    }

    @Override
    public void hideProgressDialog() {
        hideProgress();
    }
}
