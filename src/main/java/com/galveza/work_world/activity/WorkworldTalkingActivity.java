/*
 * Composes a workplace post made of text with @mentions and faces, up to nine pictures, an
 * optional link and an optional location, then either publishes it or hands it back to the caller.
 * onCreate binds the views, reads the launch intent, builds the header publish button and installs
 * listeners, and only then restores a per-user draft stored in Hawk. Pickers for pictures, camera,
 * colleagues and location are opened with request codes, and onActivityResult folds each result
 * into the shared fields picPaths, the mention spans, linkUrl/linkTitle and locationText.
 * Publishing goes through submitPost, which may first fetch a page title on an AsyncTask. When the
 * screen came from a share it sends the post through PostApi; otherwise it returns the post as a
 * Parcelable result.
 */
package com.galveza.work_world.activity;

import android.Manifest;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.android.arouter.launcher.ARouter;
import com.altano.appresource.BaseActivity;
import com.altano.appresource.entity.OrgColleaguesEntity;
import com.altano.appresource.proce.post.PostApi;
import com.altano.appresource.util.ContentUtils;
import com.altano.appresource.util.ToastUtil;
import com.altano.base.cache.CacheManager;
import com.altano.base.httplib.callback.AyResponseCallback;
import com.altano.base.httplib.exception.ApiException;
import com.altano.base.utils.ClickUtils;
import com.altano.base.utils.CommonUtils;
import com.altano.base.utils.ConfigUtil;
import com.altano.base.utils.FileUtils2;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.core.ImagePipeline;
import com.orhanobut.hawk.Hawk;
import com.galveza.db.entity.PictureEntity;
import com.galveza.db.entity.PostItem;
import com.galveza.entity.User;
import com.galveza.work_world.R;
import com.galveza.work_world.adapter.PicGridAdapter;
import com.galveza.work_world.view.AYWordTalkEditText;
import com.galveza.work_world.view.ConfirmDialog;
import com.galveza.work_world.view.InputFaceView;

import java.io.File;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;

import pub.devrel.easypermissions.AppSettingsDialog;
import pub.devrel.easypermissions.EasyPermissions;

@Deprecated
public class WorkworldTalkingActivity extends BaseActivity implements View.OnClickListener, EasyPermissions.PermissionCallbacks {

    /**
     * REQUEST_CAMERA_PERMISSION is the code passed to EasyPermissions; the five codes below are
     * the request codes matched in onActivityResult.
     */
    private static final int REQUEST_PERMISSION_CODE = 100;
    private static final int REQUEST_CAMERA_PERMISSION = 101;
    private static final int REQUEST_CAMERA = 1;    //相机
    private static final int REQUEST_PICK_PICTURE = 2;   //图片选择
    private static final int REQUEST_GALLERY = 3;   //图片预览返回
    private static final int REQUEST_ORG_SELECT = 4;    //人员选择
    private static final int REQUEST_LOCATION = 5;  //定位
    /**
     * Caps the editor through an InputFilter.LengthFilter, and is also checked before each mention
     * name or space is inserted in onActivityResult.
     */
    private static int MAX_LENGTH = 2000;
    /**
     * Holds the running title fetch so onDestroy can cancel it; it is replaced on each submit that
     * needs a title.
     */
    private UrlTitleTask urlTitleTask;
    @BindView(R.id.activity_published_talking_pic)
    ImageView picSelect;
    @BindView(R.id.activity_published_talking_grid)
    GridView gridview;
    @BindView(R.id.activity_published_talking_cameral)
    ImageView cameralSelect;
    @BindView(R.id.activity_published_talking_alt)
    ImageView altSelect;
    @BindView(R.id.activity_published_talking_location)
    ImageView locationImageView;   //位置
    @BindView(R.id.activity_published_talking_face)
    ImageView faceSelect;
    @BindView(R.id.activity_published_talking_et)
    AYWordTalkEditText inputText;
    @BindView(R.id.activity_published_talking_face_contain)
    InputFaceView faceView;
    @BindView(R.id.activity_published_talking_link_contain)
    LinearLayout linkContain;
    @BindView(R.id.activity_published_talking_linktitle)
    TextView linkTitleView;
    @BindView(R.id.activity_published_talking_location_tv)
    TextView locationView;
    private TextView headRightButton;
    private PicGridAdapter picAdapter;
    /**
     * Paths of the attached pictures; the grid adapter shares this same list, so each change must
     * be followed by notifyDataSetChanged.
     */
    private ArrayList<String> picPaths;
    private String linkTitle, linkUrl;
    private String pendingTitle;
    private User currentUser;
    private Uri cameraImageUri;
    /**
     * Colleagues returned by the last mention pick; it is cleared before each new pick, so it
     * never holds more than one pick's worth.
     */
    private List selectedColleagues = new ArrayList<>();   //艾特人员选择
    private String locationText = "";   //当前位置
    private double latitude = 0;    //纬度
    private double longitude = 0;   //经度
    /**
     * When true, a finished post is sent straight to PostApi instead of being returned through
     * setResult.
     */
    private boolean fromShare = false;  //是否从分享页面过来
    /**
     * Stays true only when the intent brought no link, picture or text; otherwise any saved draft
     * is thrown away rather than restored.
     */
    private boolean isNewPost = true;   //是否是一条新的动态

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_published_talking, "发分享");
        ButterKnife.bind(this);
        getBodyParent().setBackgroundColor(getResources().getColor(R.color.color_eee));
        initData();
        initHeadRightButton();
        initListeners();
        // Posting to the main looper defers the restore until after onCreate and the pending
        // layout work, so headRightButton and the adapter already exist when the draft is applied.
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                restoreDraft();
            }
        });
    }

    private void restoreDraft() {
        // Content passed in by the caller wins over a draft, so both draft keys are deleted and
        // nothing is restored.
        if (!isNewPost) {
            Hawk.delete("post_temp" + currentUser.getUserId());
            Hawk.delete("post_at_list" + currentUser.getUserId());
            return;
        }
        PostItem draft = Hawk.get("post_temp" + currentUser.getUserId(), null);
        final ArrayList<AYWordTalkEditText.SpannBean> atList = Hawk.get("post_at_list" + currentUser.getUserId(), null);
        // Both keys are deleted right after reading, so a draft is restored only once; it survives
        // only if the user saves again on back.
        Hawk.delete("post_temp" + currentUser.getUserId());
        Hawk.delete("post_at_list" + currentUser.getUserId());

        if (draft != null) {

            // Restores the raw editor text, including the plain "@name" runs; the mention spans
            // are reattached separately below.
            inputText.setFullTextInput(draft.getContent());
            if (draft.getPics() != null && draft.getPics().size() > 0) {
                picPaths.clear();
                for (PictureEntity picture : draft.getPics()) {
                    picPaths.add(picture.getOriginal());
                }
                picAdapter.notifyDataSetChanged();
            }
            if (!TextUtils.isEmpty(draft.getLinkTitle())) {
                linkContain.setVisibility(View.VISIBLE);
                linkUrl = draft.getLinkUrl();
                linkTitle = draft.getLinkTitle();
                linkTitleView.setText(linkTitle);

            }
            // The publish button is enabled when there is text, at least one picture, or a link
            // title; the same three-way test appears in the text watcher and in onActivityResult.
            if (inputText.length() > 0 || !picPaths.isEmpty() || linkTitleView.length() > 0) {
                headRightButton.setEnabled(true);
                headRightButton.setTextColor(Color.parseColor("#ffffff"));
            } else {
                headRightButton.setEnabled(false);
                headRightButton.setTextColor(Color.parseColor("#83aaff"));
            }
            if (atList != null && atList.size() > 0) {

                // The spans are applied 50 ms later, so they are set after setFullTextInput has
                // put the text they index into.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        inputText.setSpannBeanList(atList);
                    }
                }, 50);
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        //焦点获取
        inputText.requestFocus();
        showSoftKeyboard();
    }

    private void initData() {
        // The current user is read from the cache here and later supplies both the draft key
        // suffix and the post's author fields.
        currentUser = (User) CacheManager.get("CacheKey_USER");
        inputText.setOnClickListener(this);
        picSelect.setOnClickListener(this);
        cameralSelect.setOnClickListener(this);
        altSelect.setOnClickListener(this);
        faceSelect.setOnClickListener(this);
        locationView.setOnClickListener(this);
        faceView.setFaceclickinterface(new FaceClickListener());
        Intent intent = getIntent();
        linkTitle = intent.getStringExtra("linktitle");
        linkUrl = intent.getStringExtra("url");
        fromShare = intent.getBooleanExtra("fromShare", false);
        String sharePic = intent.getStringExtra("sharePic");
        String shareTxt = intent.getStringExtra("shareTxt");
        // No "url" extra means a plain post: link fields become empty strings and the picture grid
        // is shown.
        if (TextUtils.isEmpty(linkUrl)) {
            linkUrl = "";
            linkTitle = "";
            linkContain.setVisibility(View.GONE);
            gridview.setVisibility(View.VISIBLE);

        } else {
            // A link post hides the grid and detaches the picture and camera buttons, so no images
            // can be added beside the link.
            isNewPost = false;
            gridview.setVisibility(View.GONE);
            linkContain.setVisibility(View.VISIBLE);
            linkTitleView.setText(linkTitle);
            cameralSelect.setOnClickListener(null);
            picSelect.setOnClickListener(null);
            //已有链接标题时直接允许发布
            if (linkTitleView.length() > 0) {
                // headRightButton is created in initHeadRightButton, which onCreate calls after
                // initData, so enabling it is delayed 100 ms until the button exists.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        headRightButton.setEnabled(true);
                        headRightButton.setTextColor(Color.parseColor("#ffffff"));
                    }
                }, 100);
            }
        }
        // A shared picture or shared text also marks the post as not new, which makes restoreDraft
        // discard any saved draft.
        picPaths = new ArrayList<>();
        if (!TextUtils.isEmpty(sharePic)) {
            isNewPost = false;
            picPaths.add(sharePic);
        }
        if (!TextUtils.isEmpty(shareTxt)) {
            isNewPost = false;
            inputText.setText(shareTxt);
        }
        picAdapter = new PicGridAdapter(this, picPaths, gridview);

        gridview.setAdapter(picAdapter);

    }

    private void initHeadRightButton() {
        // The publish button starts disabled and pale blue; the listeners switch it to enabled
        // with white text once there is content.
        View headContainer = View.inflate(this, R.layout.view_messagecenter_head_right, null);
        headRightButton = headContainer.findViewById(R.id.head_right_doing);
        headRightButton.setText("发布");
        headRightButton.setTextColor(Color.parseColor("#83aaff"));
        headRightButton.setEnabled(false);
        headRightButton.setOnClickListener(this);
        setHeadRightView(headContainer);
    }

    private void requestCameraPermission() {
        String[] params = {Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE};
        // Both camera and storage permissions are needed; if either is missing, EasyPermissions
        // asks and the camera opens later from onPermissionsGranted.
        if (!EasyPermissions.hasPermissions(this, params)) {
            EasyPermissions.requestPermissions(this, "此功能需要申请摄像头访问、内部存储权限", REQUEST_CAMERA_PERMISSION, params);
        } else {
            openCamera();
        }
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Forwarding the result to EasyPermissions is what makes onPermissionsGranted or
        // onPermissionsDenied run.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);

    }


    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        // The only permission request in this screen is the camera one, so any grant opens the
        // camera without checking requestCode.
        openCamera();
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        // If the user ticked "don't ask again", only the system settings screen can grant the
        // permission, so a dialog links there; otherwise a toast is shown.
        if (EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
            new AppSettingsDialog.Builder(this)
                    .setTitle("警告")
                    .setRationale(ConfigUtil.getString("system_message") + "此功能必须需要以下权限：\n" + "摄像头访问、内部存储")
                    .setNegativeButton("取消")
                    .setPositiveButton("前往设置")
                    .build()
                    .show();
        } else {
            ToastUtil.from(this).show("你没有授权相机功能");
        }
    }

    private void initListeners() {
        gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Grid taps go to onGalleryItemClick, which tells the add cell apart from a
                // picture.
                onGalleryItemClick(position);
            }
        });
        //设置最大输入长度
        inputText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(MAX_LENGTH)});
        inputText.setTextWatcher(new AYWordTalkEditText.TalkTextWatcher() {
            @Override
            public void onCharInput(char atChar) {
                // Typing an @ character opens the colleague picker; the chosen names are then
                // inserted after that @ in onActivityResult.
                if ("@".equals(String.valueOf(atChar))) {
                    openAtSelector();
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Runs after each edit and sets the publish button from text length, pictures and
                // link title together.
                if (editable.length() > 0 || !picPaths.isEmpty() || linkTitleView.length() > 0) {
                    headRightButton.setEnabled(true);
                    headRightButton.setTextColor(Color.parseColor("#ffffff"));
                } else {
                    headRightButton.setEnabled(false);
                    headRightButton.setTextColor(Color.parseColor("#83aaff"));
                }
            }
        });
        locationView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Index 2 of getCompoundDrawables is the right-hand drawable, which is only set
                // while a location is shown.
                Drawable drawable = locationView.getCompoundDrawables()[2];
                //如果右边没有图片，不再处理
                if (drawable == null)
                    return false;
                //不是手指松开的动作，不再处理
                if (event.getAction() != MotionEvent.ACTION_UP)
                    return false;
                // The tap counts as hitting the clear icon when it lands in the drawable's width
                // at the right edge; for example, with width 300, right padding 10 and a 40-pixel
                // icon, any x above 250 clears the location.
                if (event.getX() > locationView.getWidth()
                        - locationView.getPaddingRight()
                        - drawable.getIntrinsicWidth()) {
                    locationView.setText("所在位置");
                    locationView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                    locationView.setTextColor(Color.parseColor("#999999"));
                    locationImageView.setImageResource(R.drawable.ic_circle_gps_normal);
                    // Only the text is cleared; latitude and longitude keep their last values.
                    locationText = "";
                    return true;
                }
                return false;
            }
        });

    }

    /*
     * Gridview 图片选择的处理事件
     */

    private void onGalleryItemClick(int position) {
        // A position equal to the picture count is the cell after the last picture, which opens
        // the chooser; any other position opens the delete/preview screen at that index.
        if (position == picPaths.size()) {
            openPicChooser();
        } else {
            ARouter.getInstance().build("/workworld/PhotoDeleteActivity")
                    .withStringArrayList("piclist", picPaths)
                    .withInt("id", position).navigation(this, REQUEST_GALLERY);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Coming back from the system settings screen without RESULT_OK is reported as a missing
        // camera grant.
        if (requestCode == AppSettingsDialog.DEFAULT_SETTINGS_REQ_CODE && resultCode != RESULT_OK) {
            ToastUtil.from(this).show("你没有授权相机功能");
            return;
        }
        // Result codes other than RESULT_OK and 6 are ignored for every request.
        if (resultCode != RESULT_OK && resultCode != 6)
            return;
        switch (requestCode) {
            case REQUEST_CAMERA: //相机拍摄
                hideKeyboard();
                // The photo path comes from cameraImageUri set in openCamera, not from the result
                // intent.
                picPaths.add(cameraImageUri.getPath());
                picAdapter.notifyDataSetChanged();
                if (picPaths.isEmpty() && inputText.getText().toString().isEmpty() && linkTitleView.length() <= 0) {
                    headRightButton.setEnabled(false);
                    headRightButton.setTextColor(Color.parseColor("#83aaff"));
                } else {
                    headRightButton.setEnabled(true);
                    headRightButton.setTextColor(Color.parseColor("#ffffff"));
                }
                break;
            case REQUEST_PICK_PICTURE: //图片选择
            case REQUEST_GALLERY:  //图片预览返回

                hideKeyboard();
                // The chooser and the preview screen both return the full list under "data", so
                // the current list is replaced, not appended.
                picPaths.clear();
                picPaths.addAll(data.getStringArrayListExtra("data"));

                picAdapter.notifyDataSetChanged();
                if (picPaths.isEmpty() && inputText.getText().toString().isEmpty() && linkTitleView.length() <= 0) {
                    headRightButton.setEnabled(false);
                    headRightButton.setTextColor(Color.parseColor("#83aaff"));
                } else {
                    headRightButton.setEnabled(true);
                    headRightButton.setTextColor(Color.parseColor("#ffffff"));
                }
                break;
            case REQUEST_ORG_SELECT://艾特人员选择
                if (data != null) {
                    // Worked example for this case: with text "hi @", the cursor at 4 and the name
                    // "Li", the span is 3..5, the text becomes "hi @Li", then "hi @Li " with the
                    // cursor moved to 7.
                    selectedColleagues.clear();
                    ArrayList<OrgColleaguesEntity> checks = data.getParcelableArrayListExtra("whiteList");
                    if ((checks != null && data.getParcelableArrayListExtra("whiteList").size() > 0)) {
                        selectedColleagues.addAll(data.getParcelableArrayListExtra("whiteList"));

                        // The selection start is the cursor, just after the @ typed by the user,
                        // so the first name goes in without a second @.
                        int currenIndex = inputText.getSelectionStart();
                        OrgColleaguesEntity colleaguesEntity = (OrgColleaguesEntity) selectedColleagues.get(0);
                        String nextName = "";
                        String firstName = "";
                        if (colleaguesEntity.getName() != null && colleaguesEntity.getName().size() > 0) {
                            // The display name is the last entry of the entity's name list.
                            firstName = colleaguesEntity.getName().get(colleaguesEntity.getName().size() - 1);
                        }
                        // If the first name would push the text past MAX_LENGTH, none of the
                        // picked colleagues are inserted.
                        if (inputText.getText().length() + firstName.length() <= MAX_LENGTH) {
                            AYWordTalkEditText.SpannBean firstSpan = new AYWordTalkEditText.SpannBean();
                            // The span starts one character back, on the user's @, which
                            // replaceAtMentions relies on when it rewrites "@" plus the name.
                            firstSpan.setStart(currenIndex - 1);
                            firstSpan.setEnd(firstSpan.getStart() + firstName.length());
                            firstSpan.setData(colleaguesEntity);
                            inputText.getText().insert(currenIndex, firstName);
                            inputText.addSpannBean(firstSpan);
                            currenIndex = firstSpan.getEnd() + 1;
                            if (inputText.getText().length() + 1 <= MAX_LENGTH) {
                                // A space is added only while the text is under MAX_LENGTH. It
                                // goes right after the name, at the insertion point.
                                inputText.getText().insert(currenIndex, " ");
                                currenIndex++;
                            }


                            int count = selectedColleagues.size();
                            if (count > 1) {
                                for (int i = 1; i < count; i++) {
                                    OrgColleaguesEntity item = (OrgColleaguesEntity) selectedColleagues.get(i);
                                    if (item.getName() != null && item.getName().size() > 0) {
                                        // nextName keeps its previous value when an entity has no
                                        // names, so that colleague reuses the earlier name.
                                        nextName = item.getName().get(item.getName().size() - 1);
                                    }
                                    // Later names carry their own @, and the loop stops at the
                                    // first one that would overflow, dropping the rest of the
                                    // pick.
                                    if (inputText.getText().length() + ("@" + nextName).length() > MAX_LENGTH) {
                                        break;
                                    }
                                    AYWordTalkEditText.SpannBean nextSpan = new AYWordTalkEditText.SpannBean();
                                    // Here the span starts on the inserted @, matching the first
                                    // span's layout.
                                    nextSpan.setStart(currenIndex);
                                    nextSpan.setEnd(nextSpan.getStart() + nextName.length());
                                    nextSpan.setData(item);
                                    inputText.getText().insert(currenIndex, "@" + nextName);
                                    inputText.addSpannBean(nextSpan);
                                    currenIndex = nextSpan.getEnd() + 1;
                                    if (inputText.getText().length() + 1 > MAX_LENGTH) {
                                        break;
                                    }
                                    inputText.getText().insert(currenIndex, " ");
                                    currenIndex++;
                                }
                            }
                        }
                    }

                }
                // The keyboard is shown again after every colleague pick, even when nothing came
                // back.
                showSoftKeyboard();
                break;
            case REQUEST_LOCATION://定位
                if (data != null) {
                    String title = data.getStringExtra("address");
                    String name = data.getStringExtra("name");
                    String city = data.getStringExtra("city");
                    latitude = data.getDoubleExtra("latitude", 0);
                    longitude = data.getDoubleExtra("longitude", 0);
                    // For these two bracketed names the picker's address is shown instead of the
                    // name; either way the label is city, a middle dot, then the place.
                    if (name.equals("[当前位置]") || name.equals("[定点位置]")) {
                        locationView.setText(city + "·" + title);
                        locationText = city + "·" + title;
                    } else {
                        locationView.setText(city + "·" + name);  //城市 + 地点
                        locationText = city + "·" + name;  //城市 + 地点
                    }

                    // The right-hand close icon put here is what the touch listener looks for to
                    // clear the location.
                    locationView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_circle_close_normal, 0);

                    locationView.setTextColor(Color.parseColor("#596b89"));


                    locationImageView.setImageResource(R.drawable.ic_circle_gps_highlighted);
                } else {
                    // With no data the label is reset, but latitude and longitude keep their old
                    // values.
                    locationView.setText("所在位置");
                    locationView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                    locationView.setTextColor(Color.parseColor("#999999"));
                    locationImageView.setImageResource(R.drawable.ic_circle_gps_normal);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        if (viewId == R.id.activity_published_talking_pic) {  //选择图片
            openPicChooser();
        } else if (viewId == R.id.activity_published_talking_cameral) { //按钮：照相机
            requestCameraPermission();
        } else if (viewId == R.id.activity_published_talking_alt) {  //按钮：@某人
            // With a selection, the selected text is removed and replaced by a single @ at its
            // start.
            int currentIndex = inputText.getSelectionStart();
            int selectionEnd = inputText.getSelectionEnd();
            if (currentIndex != selectionEnd) {   //有选中区域
                inputText.getText().delete(currentIndex, selectionEnd);
            }
            inputText.getText().insert(currentIndex, "@");
        } else if (viewId == R.id.activity_published_talking_et) {
            // Tapping the editor hides the face panel so the keyboard can take its place.
            faceSelect.setSelected(false);
            faceView.setVisibility(View.GONE);
        } else if (viewId == R.id.activity_published_talking_face) {//表情框显示或隐藏
            inputText.requestFocus();
            // The face panel and the soft keyboard are shown one at a time: opening the panel
            // hides the keyboard, and closing it shows the keyboard.
            if (faceView.getVisibility() == View.GONE) {
                faceView.setVisibility(View.VISIBLE);
                faceSelect.setSelected(true);
                hideKeyboard();
            } else {
                faceView.setVisibility(View.GONE);
                faceSelect.setSelected(false);
                showKeyboard();
            }
        } else if (viewId == R.id.head_right_doing) { //头部发布按钮
            // Repeated fast taps are dropped, so a single post is not built or sent twice.
            if (ClickUtils.isFastDoubleClick()) {
                return;
            }
            // Empty means no link, no pictures, and text that CommonUtils.isEmpty treats as empty.
            if (TextUtils.isEmpty(linkUrl) && picPaths.size() == 0 && CommonUtils.isEmpty(inputText.getText().toString())) {
                ToastUtil.getInstance().show("发送内容不能为空!");
                return;
            }
            submitPost();
        } else if (viewId == R.id.activity_published_talking_location_tv) {//位置
            // The location picker's result is handled under REQUEST_LOCATION in onActivityResult.
            ARouter.getInstance().build("/chat/BaiduLocationActivity")
                    .withString("actionName", "确定")
                    .navigation(this, REQUEST_LOCATION);
        }
    }

    /**
     * 打开组织架构艾特某人
     */
    private void openAtSelector() {
        // All five flags are passed to the organization screen; the picked colleagues come back
        // under "whiteList".
        ARouter.getInstance().build("/organizationstructure/OrganizationStructureActivity")
                .withBoolean("canCheck", false)
                .withBoolean("orgIsRadio", false)
                .withBoolean("canJumpColleagues", true)
                .withBoolean("isRadio", false)
                .withBoolean("canCheckRole", false)
                .navigation(this, REQUEST_ORG_SELECT);

    }

    /**
     * 打开相册
     */
    private void openPicChooser() {
        // Nine pictures is the cap; the same check guards openCamera.
        if (picPaths != null && picPaths.size() >= 9) {
            ToastUtil.getInstance().show(String.format("最多只能选取%s张图片！", 9));
            return;
        }
        // The current paths are passed as the pre-selected list, and the chooser returns the whole
        // new list.
        ARouter.getInstance().build("/fileImagePath/chooseMedia")
                .withStringArrayList("selected_list", picPaths)
                .withInt("fromType", 51)
                .withTransition(R.anim.in_from_bottom, R.anim.alpha_in)
                .navigation(this, REQUEST_PICK_PICTURE);
    }

    private void openCamera() {
        // The camera obeys the same nine-picture cap as the chooser.
        if (picPaths != null && picPaths.size() >= 9) {
            ToastUtil.getInstance().show(String.format("最多只能选取%s张图片！", 9));
            return;
        }
        File outputImage;
        try {
            File dir = new File(FileUtils2.getImageDir());
            if (!dir.exists()) {
                dir.mkdirs();
            }
            // The file name carries a timestamp so each shot gets its own file in the image
            // directory.
            outputImage = new File(dir, "image" + CommonUtils.getTimeStamp() + ".jpg");
            if (!outputImage.exists())
                outputImage.createNewFile();
            cameraImageUri = Uri.fromFile(outputImage);
            Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            // From API 24 (N) a media store content URI is passed as the output instead of a file
            // URI.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                ContentValues contentValues = new ContentValues(1);
                contentValues.put(MediaStore.Images.Media.DATA, cameraImageUri.getPath());
                Uri uri = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues);
                cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
                startActivityForResult(cameraIntent, REQUEST_CAMERA);
            } else {
                cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, cameraImageUri);
                startActivityForResult(cameraIntent, REQUEST_CAMERA);
            }

        } catch (Exception exp) {
            // Any failure here, such as being unable to create the file, is only logged, and the
            // camera is not opened.
            exp.printStackTrace();
        }
    }

    /**
     * 表情点击事件
     */

    class FaceClickListener implements InputFaceView.FaceClickInterface {

        @Override
        public void onFaceClick(CharSequence text, boolean isDelete) {
            // Despite its name, isDelete is the face view's flag: true for a face, which inserts
            // the face text, and false for the delete cell, which deletes one face.
            if (isDelete) {
                // The face text goes in at the cursor, and deleteFace removes one face; both work
                // through the editor's own methods.
                inputText.insertFace(text);
            } else {
                inputText.deleteFace();
            }
        }

    }

    /**
     * 显示输入键盘
     */
    public void showKeyboard() {
        // The editor is made focusable first, so showSoftInput has a focused view to attach to.
        inputText.setFocusable(true);
        inputText.setFocusableInTouchMode(true);
        inputText.requestFocus();
        InputMethodManager imm = (InputMethodManager) inputText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(inputText, 0);
    }

    /**
     * 隐藏输入窗口
     */
    public void hideKeyboard() {

        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        //软键盘不是隐藏状态时
        if (this.getWindow().getAttributes().softInputMode != WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN) {
            // With no focused view there is no window token to hide the keyboard from, so nothing
            // is done.
            if (getCurrentFocus() == null) return;
            //隐藏输入窗口
            imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }


    private PostItem buildPostItem() {
        PostItem postItem = new PostItem();
        // Builds the post from the current fields as they are, including any link set earlier;
        // mentions are rewritten into their @[name](at:id) form.
        postItem.setUserid(currentUser.getUserid());
        postItem.setRealName(currentUser.getRealName());
        postItem.setContent(replaceAtMentions(inputText.getText().toString()));
        postItem.setStatus("1");
        postItem.setPraiseStatus(0);
        postItem.setComment(new ArrayList<>());
        postItem.setPraise(new ArrayList<>());
        postItem.setCreateTime(currentTimeString());
        postItem.setAction(0);
        postItem.setLinkTitle(linkTitle);
        postItem.setLinkUrl(linkUrl);
        postItem.setLocation(locationText);
        postItem.setLatitude(latitude);
        postItem.setLongitude(longitude);

        // Each picture uses its local path as both original and thumbnail.
        final ArrayList<PictureEntity> pictures = new ArrayList<>();
        for (int index = 0; index < picPaths.size(); index++) {
            PictureEntity pic = new PictureEntity();
            pic.setPostId(postItem.getId());
            pic.setOriginal(picPaths.get(index));
            pic.setThumbnail(picPaths.get(index));
            pictures.add(pic);
        }
        postItem.setPics(pictures);
        // The post type is worked out last, after content, link and pictures are all set, because
        // resolvePostType reads those three.
        postItem.setPostType(resolvePostType(postItem));
        return postItem;
    }

    private PostItem buildPostItemWithLink() {
        // Same as buildPostItem, except that the first URL in the content becomes the link and is
        // cut out of the text.
        PostItem postItem = new PostItem();
        postItem.setUserid(currentUser.getUserid());
        postItem.setRealName(currentUser.getRealName());
        postItem.setContent(replaceAtMentions(inputText.getText().toString()));
        postItem.setStatus("1");
        postItem.setPraiseStatus(0);
        postItem.setComment(new ArrayList<>());
        postItem.setPraise(new ArrayList<>());
        postItem.setCreateTime(currentTimeString());
        postItem.setAction(0);

        String matchUrl = extractUrl(postItem.getContent());
        if (!TextUtils.isEmpty(matchUrl)) {
            // This writes linkUrl on the activity itself, and fills linkTitle with the URL when no
            // title was fetched.
            linkUrl = matchUrl;
            String newContent = postItem.getContent();
            if (TextUtils.isEmpty(linkTitle)) {
                linkTitle = linkUrl;
            }
            newContent = newContent.replace(linkUrl, " ");
            postItem.setContent(newContent);
        }
        postItem.setLinkTitle(linkTitle);
        postItem.setLinkUrl(linkUrl);
        postItem.setLocation(locationText);
        postItem.setLatitude(latitude);
        postItem.setLongitude(longitude);
        final ArrayList<PictureEntity> pictures = new ArrayList<>();
        for (int index = 0; index < picPaths.size(); index++) {
            PictureEntity pic = new PictureEntity();
            pic.setPostId(postItem.getId());
            pic.setOriginal(picPaths.get(index));
            pic.setThumbnail(picPaths.get(index));
            pictures.add(pic);
        }
        postItem.setPics(pictures);
        postItem.setPostType(resolvePostType(postItem));
        return postItem;
    }

    private String resolvePostType(PostItem postItem) {
        // A link always wins: type "3". Otherwise the type is "2" for text with pictures, "0" for
        // text only, "1" for pictures only, and "0" when both are empty.
        if (!TextUtils.isEmpty(postItem.getLinkUrl()))
            return "3";
        if (!TextUtils.isEmpty(postItem.getContent())
                && postItem.getPics() != null
                && postItem.getPics().size() > 0)
            return "2";
        if (!TextUtils.isEmpty(postItem.getContent())
                && (postItem.getPics() == null || postItem.getPics().size() == 0))
            return "0";
        if (TextUtils.isEmpty(postItem.getContent())
                && postItem.getPics() != null
                && postItem.getPics().size() > 0)
            return "1";
        return "0";
    }

    public String extractUrl(String text) {
        // Returns the first match only, either an http/https URL or a www run, each ending at the
        // first whitespace; with no match it returns an empty string.
        Pattern p = Pattern.compile("http[s]?://[^\\s]*|www.[^\\s]*", Pattern.CASE_INSENSITIVE);
        Matcher m = p.matcher(text);
        if (m.find()) {
            return m.group();
        } else {
            return "";
        }
    }

    private String replaceAtMentions(String content) {
        // Each span covers "@" plus the name, so name length + 1 characters from its start are
        // replaced; for "hi @Li " with a span at 3, "@Li" becomes "@[Li](at:id)".
        StringBuilder builder = new StringBuilder(content);
        ArrayList<AYWordTalkEditText.SpannBean> beans = inputText.getSpannBeanList();
        // Going from the last span back to the first keeps earlier start offsets valid, since each
        // replacement changes length only after its own start, provided the spans are stored in
        // text order as the insertion loop adds them.
        for (int count = beans.size() - 1; count >= 0; count--) {
            AYWordTalkEditText.SpannBean bean = beans.get(count);
            OrgColleaguesEntity at = bean.getData();
            if (at.getName() != null && at.getName().size() > 0) {
                builder.replace(bean.getStart(), bean.getStart() + at.getName().get(at.getName().size() - 1).length() + 1, "@[" + at.getName().get(at.getName().size() - 1) + "]" + "(at" + ":" + at.getId() + ")");
            }
        }
        return builder.toString();
    }

    private String currentTimeString() {
        Date now = new Date();
        // Gives month-day and hour:minute:second without a year.
        SimpleDateFormat dateFormat = new SimpleDateFormat("MM-dd HH:mm:ss");
        return dateFormat.format(now);
    }

    @Override
    public boolean hasShowDoingView() {
        return true;
    }

    @Override
    public void Back() {
        // Back with any picture, text or link title offers to save a draft; with none of these it
        // simply closes.
        if ((picPaths != null && picPaths.size() > 0)
                || inputText.length() > 0 || linkTitleView.length() > 0) {
            showSaveDraftDialog();
        } else {
            super.Back();
        }
    }

    private void showSaveDraftDialog() {
        final ConfirmDialog dialog = new ConfirmDialog(this);
        dialog.setMessage("保存此次编辑内容？");
        dialog.setNegativeButton("不保存", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                WorkworldTalkingActivity.this.finish();
            }
        });
        dialog.setPositiveButton("保存", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // Only the text, the pictures and the link go into the draft; location and
                // coordinates are not saved.
                PostItem postItem = new PostItem();
                postItem.setContent(inputText.getText().toString());

                final ArrayList<PictureEntity> pictures = new ArrayList<>();
                for (int index = 0; index < picPaths.size(); index++) {
                    PictureEntity pic = new PictureEntity();
                    pic.setPostId(postItem.getId());
                    pic.setOriginal(picPaths.get(index));
                    pic.setThumbnail(picPaths.get(index));
                    pictures.add(pic);
                }
                postItem.setPics(pictures);
                postItem.setLinkTitle(linkTitle);
                postItem.setLinkUrl(linkUrl);

                // The draft and its mention spans are stored under per-user keys, the same keys
                // restoreDraft reads and deletes.
                Hawk.put("post_temp" + currentUser.getUserId(), postItem);
                Hawk.put("post_at_list" + currentUser.getUserId(), inputText.getSpannBeanList());
                WorkworldTalkingActivity.this.finish();

            }
        });
        dialog.show();
    }

    @Override
    protected void onDestroy() {
        // Fresco's memory and disk image caches are cleared as the screen closes.
        ImagePipeline imagePipeline = Fresco.getImagePipeline();
        imagePipeline.clearMemoryCaches();
        imagePipeline.clearDiskCaches();

        if (urlTitleTask != null) {
            // Cancelling stops onPostExecute from running, so no result is set after the activity
            // is gone.
            urlTitleTask.cancel(true);
            urlTitleTask = null;
        }
        super.onDestroy();
    }

    private void submitPost() {
        PostItem postItem = buildPostItem();

        // With no pictures, no link yet, and content that ContentUtils.isUrl accepts as a URL, the
        // page title is fetched first and the post is finished in onPostExecute.
        if (picPaths.size() == 0 && TextUtils.isEmpty(postItem.getLinkUrl()) && ContentUtils.isUrl(postItem.getContent())) {
            urlTitleTask = new UrlTitleTask();
            urlTitleTask.execute(postItem.getContent());
        } else {
            // A link is already known, so the post goes out at once, either shared or returned
            // with the draft keys cleared.
            if (!TextUtils.isEmpty(linkUrl)) {
                //发分享
                if (fromShare) {
                    sharePost(buildPostItem());
                    return;
                }
                Hawk.delete("post_temp" + currentUser.getUserId());
                Hawk.delete("post_at_list" + currentUser.getUserId());
                Intent data = new Intent();
                data.putExtra("postitem", (android.os.Parcelable) postItem);
                setResult(RESULT_OK, data);
                finish();
            } else {
                String matchUrl = extractUrl(postItem.getContent());
                // A URL inside longer text is fetched with the Other_URL_TYPE tag, which makes
                // onPostExecute use buildPostItemWithLink.
                if (TextUtils.isEmpty(linkUrl) && !TextUtils.isEmpty(matchUrl)) {
                    urlTitleTask = new UrlTitleTask();
                    urlTitleTask.execute(extractUrl(postItem.getContent()), "Other_URL_TYPE");
                } else {
                    //发分享
                    if (fromShare) {
                        sharePost(buildPostItem());
                        return;
                    }
                    Hawk.delete("post_temp" + currentUser.getUserId());
                    Hawk.delete("post_at_list" + currentUser.getUserId());
                    Intent data = new Intent();
                    data.putExtra("postitem", (android.os.Parcelable) postItem);
                    setResult(RESULT_OK, data);
                    finish();
                }
            }
        }
    }

    private void sharePost(final PostItem postItem) {
        showProgress();
        // The activity closes only on success; on failure it stays open with its content so the
        // user can tap publish again.
        PostApi.publishPost(postItem, new AyResponseCallback<PostItem>() {
            @Override
            public void onSuccess(PostItem postItem) {
                ToastUtil.getInstance().showWithType("分享成功", ToastUtil.TOAST_TYPE.SUCCESS);
                WorkworldTalkingActivity.this.finish();
            }

            @Override
            public void onFail(ApiException e) {
                WorkworldTalkingActivity.this.hideProgress();
                ToastUtil.getInstance().showWithType("发送失败请重试", ToastUtil.TOAST_TYPE.ERROR);
                // The post passed in is marked with status "1" again after a failed send.
                postItem.setStatus("1");
            }
        });
    }

    private class UrlTitleTask extends AsyncTask<String, Void, String> {
        private String pageUrl;
        private String urlType = "";

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Progress is shown before the fetch starts and hidden in onPostExecute.
            showProgress();
        }

        @Override
        protected String doInBackground(String... params) {
            return fetchPageTitle(params);
        }

        /**
         * data[0]文字内容中的url
         * data[1]url类型
         */
        protected String fetchPageTitle(String... data) {
            // Any failure, including a bad URL, a network error or a timeout, is logged and gives
            // a null title.
            try {
                pageUrl = data[0];
                if (data.length > 1) {
                    urlType = data[1];
                }

                if (!pageUrl.startsWith("http://") && !pageUrl.startsWith("https://")) {
                    pageUrl = "http://" + pageUrl;
                }
                // Jsoup downloads the page with a 2000 ms timeout; the title is the text of the
                // title tags in the head, which is empty when there are none.
                Document doc = Jsoup.parse(new URL(pageUrl), 2000);
                String title = doc.head().getElementsByTag("title").text();
                return title;
            } catch (Exception exp) {
                exp.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(String title) {
            super.onPostExecute(title);
            hideProgress();
            // For a URL inside longer text, the fetched title and page become the link only when a
            // title came back; either way the post is built with the URL cut out of the content.
            if (urlType.equals("Other_URL_TYPE")) {
                if (!TextUtils.isEmpty(title)) {
                    linkUrl = pageUrl;
                    linkTitle = title;
                }
                //发分享
                if (fromShare) {
                    sharePost(buildPostItemWithLink());
                    return;
                }
                Hawk.delete("post_temp" + currentUser.getUserId());
                Hawk.delete("post_at_list" + currentUser.getUserId());
                Intent data = new Intent();
                data.putExtra("postitem", (android.os.Parcelable) buildPostItemWithLink());
                setResult(RESULT_OK, data);
                finish();
            } else {
                // When the whole content was a URL and a title came back, the URL becomes the link
                // and the editor is emptied, so the post carries only the link.
                if (!TextUtils.isEmpty(title)) {
                    linkUrl = pageUrl;
                    linkTitle = title;
                    inputText.setText(null);
                }
                //发分享
                if (fromShare) {
                    sharePost(buildPostItem());
                    return;
                }
                Hawk.delete("post_temp" + currentUser.getUserId());
                Hawk.delete("post_at_list" + currentUser.getUserId());
                Intent data = new Intent();
                data.putExtra("postitem", (android.os.Parcelable) buildPostItem());
                setResult(RESULT_OK, data);
                finish();
            }
        }
    }


}
