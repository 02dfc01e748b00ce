/*
 * Hosts a ColleagueListFragment and hands it the content to forward, read from the launching
 * intent. configViews reads every extra, passes the type to the fragment, then the payload that
 * type selects, and puts the fragment into message_forward_layout. The activity registers with the
 * default EventBus in onCreate and unregisters in onDestroy. In between, it closes itself when a
 * ReceivedMessageEvent with left value 101 arrives.
 */
package com.galveza.component_chat;

import android.net.Uri;
import android.os.Bundle;
import androidx.fragment.app.FragmentTransaction;
import android.view.Window;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.altano.appresource.BaseActivity;
import com.altano.appresource.entity.QuoteTextMessage;
import com.altano.appresource.entity.event.ReceivedMessageEvent;

import io.rong.message.FileMessage;
import io.rong.message.VoiceMessage;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@Route(path = "/chat/MessageForwardActivity")
public class MessageForwardActivity extends BaseActivity {

	/**
	 * Stays -1 when the intent has no type extra; -1 or any value above 5 sets no payload on the
	 * fragment.
	 */
	private int mType = -1;
	private Uri mImageUri;
	private Uri mFileUri;
	private FileMessage mFileNetUri;
	private String mText;
	private VoiceMessage mVoiceMessage;
	private QuoteTextMessage mQuoteMessage;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_message_forward, "发送给");
		EventBus.getDefault().register(this);
		configViews();

	}

	private void configViews() {

		mType = getIntent().getIntExtra("type", -1);
		mImageUri = getIntent().getParcelableExtra("image_uri");
		mFileUri = getIntent().getParcelableExtra("file_uri");
		mFileNetUri = getIntent().getParcelableExtra("file_net_uri");
		mText = getIntent().getStringExtra("text");
		mVoiceMessage = getIntent().getParcelableExtra("voice");
		mQuoteMessage = getIntent().getParcelableExtra("quote");

		FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
		ColleagueListFragment fragment = new ColleagueListFragment();
		fragment.setType(mType);
		// Case 3 is the only one that passes two extras, the local file uri together with the text
		// extra; the other cases pass a single value.
		switch (mType) {
			case 0:
				fragment.setForwardImage(mImageUri);
				break;
			case 1:
				fragment.setForwardText(mText);
				break;
			case 2:
				fragment.setForwardVoice(mVoiceMessage);
				break;
			case 3:
				fragment.setForwardFile(mFileUri, mText);
				break;
			case 4:
				fragment.setForwardNetFile(mFileNetUri);
				break;
			case 5:
				fragment.setForwardQuote(mQuoteMessage);
				break;
		}
		transaction.replace(R.id.message_forward_layout, fragment);
		// commitAllowingStateLoss lets the replace go through even after the activity state has
		// been saved, where a plain commit would throw.
		transaction.commitAllowingStateLoss();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		EventBus.getDefault().unregister(this);
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onReceivedMessage(ReceivedMessageEvent event) {
		// Events with any other left value are ignored and the screen stays open.
		if (event.getLeft() == 101) {
			finish();
		}
	}
}
