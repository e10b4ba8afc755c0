/*
 * Runs the daily lottery-numbers screen: on resume it works out how many days have passed,
 * generates and stores any missing rows of random numbers, and shows one pager page per day with
 * that day's numbers, message and image. The share, volume, alarm and favorite buttons open side
 * lists or other screens. Two boolean flags, isSlideMenuOpen and isShareMenuOpen, track which
 * overlay is showing. Closing an overlay starts an animation and then posts a delayed message to
 * mHandler, which hides the view after the animation has run. isShared stops onResume from
 * rebuilding the pager when the user returns from a share or the timer screen.
 */
package com.quanolix;

import android.annotation.SuppressLint;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.os.Parcelable;
import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.adapter.ListAdapter;
import com.quanolix.lottery.R;
import com.quanolix.moreapps.FacebookClass;
import com.db.DataBaseHelper;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Random;

public class DailyActivity extends BaseActivity {
	
	/**
	 * True while the share or volume list is showing; the touch listener and the share and volume
	 * buttons check it to decide whether to close that list.
	 */
	private boolean isShareMenuOpen;                                 
	private ImageButton favImage;                                           //to add or remove item as favorite 
	private ListView share_itemList;                                 
	private OnTouchListener touchListener;
	private FacebookClass mFacebookClass;
	private boolean isResumeApp = false;
	/**
	 * Rebuilt by each initializedUIComponents call, so the pager gets a fresh adapter after every
	 * full resume.
	 */
	MyPagerAdapter pageAdapter;                                      //myPagerAdapter 
	
	//Handler to send message
	@SuppressLint("HandlerLeak")
	private Handler mHandler = new Handler() {
		// Dispatches on msg.what: 0 hides the slide menu, 1 slides it in, 3 releases the media
		// player, 4 hides the share list, 6 shares the current numbers to Facebook, and 101 or 102
		// refresh the favorite icon. Callers post 0 and 4 about 200 ms after starting a close
		// animation, so the view is hidden only after it has slid out.
		public void handleMessage(Message msg) {
			switch (msg.what) {
				case 0:
					isSlideMenuOpen = false;
					if (img_animation == null) {
						slideMenuDisplay();
					}
					if (img_animation != null) {
						img_animation.setVisibility(View.GONE);
					}
					break;
	
				case 1:
					rightSwipe = AnimationUtils.loadAnimation(
							DailyActivity.this, R.anim.left_to_right);
					if (img_animation == null){
						slideMenuDisplay();
					}
					img_animation.startAnimation(rightSwipe);
					img_animation.setVisibility(View.VISIBLE);
					isSlideMenuOpen = true;
					break;
					
				case 3 : 
					if(myMediaPlayer != null){
						myMediaPlayer.stop();
						myMediaPlayer.release();
						myMediaPlayer = null;
					}
					break;
				
				case 4 :
					if(share_itemList != null) {
						isShareMenuOpen = false;
						share_itemList.setVisibility(View.GONE);
					}
					break;
					
				case 6:
					try {
						mFacebookClass = new FacebookClass(DailyActivity.this, DailyActivity.this);
						// The modulo wraps the page index into the stored rows; with 10 records,
						// page 12 reads row 2.
						mFacebookClass.facebookLogin(MyApplication.item_details.get(selectedPage % MyApplication.total_record),1);
						isShared = true;
					}
					catch (Exception e2) {
						e2.printStackTrace();
					}
					break;
					
				case 101:
				case 102:
					updateFavImage.sendEmptyMessage(selectedPage);
					break;
			}	
		}
	};
	
	/**
	 * Here msg.what carries a page index, not a message type. It is mapped through getQuotesPos to
	 * the id kept in favItems.
	 */
	private Handler updateFavImage = new Handler() {
		public void handleMessage(Message msg) {
			try {
				// Any exception, such as favImage not being bound yet, is logged, and the icon
				// keeps its old state.
				favImage.setClickable(true);
				favImage.setImageResource(!myApplication.favItems.contains(getQuotesPos(msg.what)) ? 
						R.drawable.favorites_unselected : R.drawable.favorites_selected);
			} catch (Exception e) {
				Log.e(TAG, "updateFavImage Exception: "+e );
				e.printStackTrace();
			}
		}
	};
	
	//Display My Add for Banner
	protected void displayAd() {
		// Called only from loadBannerAd while adView is null, so at most one banner is added to
		// mainLayout.
		adView = new AdView(this, myApplication.getAdUnitId(), AdSize.BANNER_HEIGHT_50);
		try {
			LinearLayout rootLayout = findViewById(R.id.mainLayout);
			rootLayout.addView(adView);
			adView.setAdListener(new AdListener() {
				
				@Override
				public void onError(Ad ad, AdError errorMessage) {
					Log.d(TAG, "onError getErrorMessage: "+errorMessage.getErrorMessage());
					Log.d(TAG, "onError getErrorCode :"+errorMessage.getErrorCode());
				}
				
				@Override
				public void onAdLoaded(Ad ad) {
					Log.d(TAG, "onAdLoaded PlacementId: "+ad.getPlacementId());
				}
				
				@Override
				public void onAdClicked(Ad ad) {}

				@Override
				public void onLoggingImpression(Ad ad) {}
			});
			adView.loadAd();
		} catch (Exception e) {
			Log.e(TAG, "displayAd Exception: "+e );
			e.printStackTrace();
		}
	}

	@Override
	protected void onStart() {
		super.onStart();
		try {
			// Runs on every start, so buying the subscription removes the banner the next time the
			// screen is shown.
			loadBannerAd();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Only onPause sets this flag; it marks that the activity has been paused since the last
		// resume.
		isResumeApp = false;
		try {
			myApplication = MyApplication.getInstance();
			inAppPurchase = InAppPurchase.getInstance();
			inAppPurchase.setContext(this);
			
			// finish() only schedules the close; the rest of onResume still runs.
			if(myApplication.getTop_title() == null || myApplication.getApp_icon() == 0) {
				finish();
			}
			// Each comma-separated entry is later parsed as a drawable resource id in
			// instantiateItem.
			masterImgArray = myApplication.getMasterImgNames().split(",");
			total_length = masterImgArray.length;
			
			//Skip reloading when returning from a share
			if(!isShared) {
				try {
					database = DataBaseHelper.getInstance(this);
					// onResume already runs on the UI thread, so runOnUiThread runs this block at
					// once. The order matters: calculateDays sets diffDays, which
					// generateLotteryNums needs. generateLotteryNums writes rows through the
					// opened database, and the pager built next reads those rows.
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							if(database!= null) {
								database.openDataBase();
							}
							CalculateDays.getInstance().calculateDays(DailyActivity.this);  //Calculate Number of days
							generateLotteryNums();                                          // generate lottery randomly
							initializedUIComponents();                                      //Initialize Components
							myApplication.readFavtItem();                                   //Read favorative item
						}
					});
				} catch (Exception e) {
					myApplication.displayToast(getApplicationContext(), "OnResume: "+e, Toast.LENGTH_LONG);
					Log.e(TAG,"Exception onResume(): "+e);
					e.printStackTrace();
				}
			}
			// Cleared after the check, so only the first resume after a share or timer visit skips
			// the rebuild.
			isShared = false;
			if(myApplication.isNotification()) {
				alarm_btn.setImageResource(R.drawable.alarm_yes_logo);
			} else {
				alarm_btn.setImageResource(R.drawable.alarm_no_logo);
			}
			touchListener = new OnTouchListener();
			inAppPurchase.queryPurchasedItems();
		} catch (Exception e) {
			e.printStackTrace();
		}
		mHandler.sendEmptyMessageDelayed(2,1);
	}

	private void loadBannerAd() {
		// A purchased subscription destroys and hides any existing banner. Otherwise a banner is
		// created only if none exists yet.
		if(myApplication.getSharedPreferences().getBoolean("IsSubscriptionDone",false)) {
			if(adView != null) {
				adView.destroy();
				adView.setVisibility(View.GONE);	
			}
		} else {
			if(adView == null) {
				displayAd();
			}
		}
	}
	
	@Override
	public void onPause() {
		isResumeApp = true;
		super.onPause();
		// The slide image is hidden unless the menu was open. Setting the field to null makes
		// every later user call slideMenuDisplay to get a fresh one.
		if(!isSlideMenuOpen) {
			if(img_animation != null ) {
				img_animation.setVisibility(View.GONE);	
			}
		}
		img_animation = null;
	}

	@Override
	public void onDestroy() {
		// The ad is destroyed before super.onDestroy, and the field is cleared so no later call
		// reaches the destroyed view.
		if (adView != null) {
			adView.destroy();
		}
		adView = null;
		super.onDestroy();
		try {
			Log.d(TAG, "Destroying helper.");
			inAppPurchase = InAppPurchase.getInstance();
			inAppPurchase.setContext(this);
			if (inAppPurchase.mHelper != null) {
				inAppPurchase.mHelper.dispose();
				inAppPurchase.mHelper = null;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		try {
			// Request code 10101 goes to the in-app billing helper, and any other code goes to the
			// Facebook callback manager. If mFacebookClass was never created, the call throws and
			// the catch only logs it.
			if (10101 != requestCode) {
				Log.d(TAG, "Facebook session opened");
				mFacebookClass.callbackManager.onActivityResult(requestCode, resultCode, data);
			} else {
				Log.d(TAG, "onActivityResult("+requestCode+","+resultCode+","+data);
				inAppPurchase = InAppPurchase.getInstance();
				if (inAppPurchase.mHelper == null) return;
				if (!inAppPurchase.mHelper.handleActivityResult(requestCode, resultCode, data)) {
					super.onActivityResult(requestCode, resultCode, data);
				} else {
					Log.d(TAG, "onActivityResult handled by IABUtil.");
				}
			}
		} catch(Exception e) {
			Log.e(TAG, "Exception: OnActivityResult: "+e);
		}
	}

	@Override
	public void onBackPressed() {
		// Message 3 stops and releases any playing media about 100 ms later.
		mHandler.sendEmptyMessageDelayed(3,100);
		super.onBackPressed();
	}
	
	@Override
	protected void onUserLeaveHint() {
		myApplication = MyApplication.getInstance();
		// Writes favorites to storage when the user leaves the app, because changes made by
		// AddFavorite are otherwise only held in memory.
		myApplication.writeFavItem();
		super.onUserLeaveHint();
		mHandler.sendEmptyMessageDelayed(3,100);
	}

	//Open slide menu
	public void onSlideMenu(View view) {
		// An open share list is slid out and hidden before the slide menu comes in 10 ms later.
		if(isShareMenuOpen) {
			Animation myRotation = AnimationUtils.loadAnimation(DailyActivity.this, R.anim.right_to_left);
			mHandler.sendEmptyMessageDelayed(4, 200);
			share_itemList.startAnimation(myRotation);
		}
		mHandler.sendEmptyMessageDelayed(1, 10);
	}

	//Share the current page by the chosen option (Copy To clipboard,Facebook,Whatsapp,Other)
	private void shareByOption(int pos) {
		myApplication = MyApplication.getInstance();
		// Builds the quoted numbers for the current page. For a row "3,17,25" this gives: "3 - 17
		// - 25" with a leading colon and surrounding quotes.
		String number = ": \""+MyApplication.item_details.get(selectedPage % MyApplication.total_record).replaceAll(",", " - ")+"\" ";
		// The first "::" in the master name is replaced by that quoted-numbers text.
		String master_title = myApplication.getMastername().replaceFirst("::", number);
		// With categories, the text is that page's category plus " says". Without them, it is the
		// page's lottery message, wrapped by the message count, then a blank line and the master
		// title.
		String cats = myApplication.isHasCategory() ? myApplication.item_cats
				.get(selectedPage % MyApplication.total_record) + " says" :
					myApplication.getLotteryMessages()[selectedPage % myApplication.totalLotteryMessage()].trim() + "\n\n" + master_title;
		String share_msg = cats + "\n https://play.google.com/store/apps/details?id="+ getPackageName();
		// The positions follow the order of mShareOptions in the list: 0 uses the com.whatsapp
		// package, 1 Facebook, 2 the system chooser and 3 the clipboard. Positions 1, 2 and 0 set
		// isShared so the next resume keeps the pager as it is.
		switch (pos) {
			case 3 :
				ClipboardManager clipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
				ClipData clip = ClipData.newPlainText("text", share_msg);
				if(clipboard != null)
					clipboard.setPrimaryClip(clip);
				myApplication.displayToast(this, myApplication.mCopyClipboard, Toast.LENGTH_SHORT);
				break;
	
			case 2 :
				shareOnOthers(share_msg);
				isShared = true;
				break;
	
			case 1:
				try {
					mFacebookClass = new FacebookClass(this, this);
					mFacebookClass.facebookLogin(share_msg,1);
					isShared = true;
				}
				catch (Exception e) {
					e.printStackTrace();
				}
				break;
	
			case 0:
				Intent intent = new Intent();
				intent.setAction(Intent.ACTION_SEND);
				intent.putExtra(Intent.EXTRA_TEXT, share_msg);
				intent.setType("text/*");
				intent.setPackage("com.whatsapp");
				if(isAppInstalled(DailyActivity.this, "com.whatsapp")) {
					startActivity(intent);	
				} else {
					myApplication.displayToast(this, "Sorry, WhataApp is not installed in your phone!", Toast.LENGTH_SHORT);
				}
				isShared = true;
				break;

			default:
				break;
		}
		// Every option, including an unknown position, ends by sliding the share list out and
		// hiding it 200 ms later.
		Animation myRotation = AnimationUtils.loadAnimation(DailyActivity.this, R.anim.right_to_left);
		mHandler.sendEmptyMessageDelayed(4, 200);
		share_itemList.startAnimation(myRotation);
	}

	//Check whether an app is installed or not
	public static boolean isAppInstalled(Context context, String packageName) {
		try {
			// getApplicationInfo throws NameNotFoundException for a package that is not installed,
			// which is mapped to false.
			context.getPackageManager().getApplicationInfo(packageName, 0);
			return true;
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}
	
	//Open Slide menu when click on share button
	public void onClickShare(View view) {
		// Taps are ignored while any overlay has set isSlideMenuOpen, which includes an open share
		// list.
		if(isSlideMenuOpen)
			return;
		Animation myRotation = AnimationUtils.loadAnimation(DailyActivity.this, R.anim.right_to_left);
		try {
			if (isShareMenuOpen) {
				mHandler.sendEmptyMessageDelayed(4, 200);
				share_itemList.startAnimation(myRotation);
				isSlideMenuOpen = false;
				return;
			}

			if (img_animation == null) {
				slideMenuDisplay();
			}

			if (isSlideMenuOpen) {
				img_animation.startAnimation(myRotation);
				mHandler.sendEmptyMessageDelayed(0, 200);
			}

			share_itemList = findViewById(R.id.share_itemList_view);
			// The labels are copied into a new list, and mShareOptionIcon supplies the icon for
			// each row at the same position.
			ArrayList<String> options_list = new ArrayList<>(Arrays.asList(myApplication.mShareOptions));

			adapter = new ListAdapter(this, options_list,myApplication.mShareOptionIcon);
			share_itemList.setAdapter(adapter);
			share_itemList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View itemView,int position, long id) {
					try {
						// Both flags are cleared before sharing, so the other buttons work again
						// while the list animates out.
						isSlideMenuOpen = false;
						isShareMenuOpen = false;
						shareByOption(position);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			});

			rightSwipe = AnimationUtils.loadAnimation(this, R.anim.left_to_right);
			if (share_itemList != null) {
				share_itemList.startAnimation(rightSwipe);
				share_itemList.setVisibility(View.VISIBLE);
			}
			// Both flags are set so that button guards and the touch listener treat the share list
			// as an open overlay.
			isSlideMenuOpen = true;
			isShareMenuOpen = true;
		} catch (Resources.NotFoundException e) {
			e.printStackTrace();
		}
	}

	//Share Number by other option 
	private void shareOnOthers(String share_msg) {
		List<Intent> targetShareIntents = new ArrayList<>();
		Intent shareIntent = new Intent();
		shareIntent.setAction(Intent.ACTION_SEND);
		shareIntent.setType("text/plain");
		// Every activity that accepts plain-text ACTION_SEND is listed. If none match, the method
		// does nothing and shows no toast.
		List<ResolveInfo> resInfos = getPackageManager().queryIntentActivities(shareIntent, 0);
		if (!resInfos.isEmpty()) {
			for (ResolveInfo resInfo : resInfos) {
				String packageName = resInfo.activityInfo.packageName;
				// Facebook and com.whatsapp targets are skipped because they have their own
				// options in the share list.
				if(!packageName.contains("com.facebook.katana") && !packageName.contains("com.whatsapp")) {
					Intent intent = new Intent();
					intent.setComponent(new ComponentName(packageName,resInfo.activityInfo.name));
					intent.setAction(Intent.ACTION_SEND);
					intent.setType("text/*");
					intent.putExtra(Intent.EXTRA_TEXT, share_msg);
					intent.setPackage(packageName);
					targetShareIntents.add(intent);
				}
			}
			if (!targetShareIntents.isEmpty()) {
				// The first explicit intent becomes the chooser's main target, and the rest are
				// passed as extra initial intents. With three targets, one goes to the chooser and
				// two go in the extra array.
				Intent chooserIntent = Intent.createChooser(targetShareIntents.remove(0), "Share via");
				chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, targetShareIntents.toArray(new Parcelable[targetShareIntents.size()]));
				startActivity(chooserIntent);
			}
			else {
				myApplication.displayToast(this, "Do not Have Intent", Toast.LENGTH_SHORT);
			}
		}
	}

	//Add to fovariate list when click on favorite image
	public void AddFavorite(View view) {
		if(isSlideMenuOpen)
			return; 
		try {
			// The page index is mapped to the same id that updateFavImage checks, so the icon and
			// the list stay in step.
			int _id = getQuotesPos(selectedPage);
			if (myApplication.favItems.contains(_id)) {
				// Boxing the id makes the call remove the value; on a List an int argument would
				// be read as an index.
				myApplication.favItems.remove(Integer.valueOf(_id));
				myApplication.displayToast(this, "Numbers removed from favorite.", Toast.LENGTH_LONG);
			} else {
				myApplication.favItems.add(_id);
				myApplication.displayToast(this, "Numbers added to favorite.", Toast.LENGTH_LONG);
			}
			favImage.setImageResource(!myApplication.favItems.contains(_id) ? 
					R.drawable.favorites_unselected : R.drawable.favorites_selected);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	//Open Timer list (Custom Activity)
	public void onClickAlarm(View view) {
		if(isSlideMenuOpen)
			return;
		try {
			// When the alarm is on, one tap turns it off. When it is off, the timer screen opens
			// instead, and isShared makes the return trip skip the pager rebuild.
			if (myApplication.isNotification()) {
				alarm_btn.setImageResource(R.drawable.alarm_no_logo);
				myApplication.setNotification(false);
			} else {
				isShared = true;
				Intent intent = new Intent(this, TimeActivity.class);
				startActivity(intent);
			}
		}
		catch (Exception e) {
			e.printStackTrace();
		}
	}

	//Generate Lottery Numbers
	private void generateLotteryNums() {
		// The number of days that have no stored row yet. For example, 12 days with 10 records
		// gives 2 new rows, and 0 or less adds nothing.
		int totalCnt = CalculateDays.getInstance().diffDays - MyApplication.total_record;
		// Either 6 distinct main numbers, or 5 distinct main numbers plus one special number, so
		// every row holds six values for instantiateItem to read.
		int _limit = myApplication.isNoSpecialNum() ? 6 : 5;
		if (totalCnt > 0) {                                             //Date is been Changed to next Date
			String _str;
			ArrayList<Integer> generatedNums;
			Random rnd;
			int num;
			for (int k = 0; k < totalCnt; k++) {
				generatedNums = new ArrayList<>();
				rnd = new Random();
				_str = "";
				while (generatedNums.size() < _limit) {
					// Main numbers range from 1 to getLotteryFirst5No inclusive. A repeat is
					// logged and drawn again, so each row has distinct main numbers.
					num = rnd.nextInt(myApplication.getLotteryFirst5No()) + 1;
					if (generatedNums.contains(num)) {
						Log.e(TAG, " Generated random : " + num);
					} else {
						generatedNums.add(num);
						if(generatedNums.size() == 1) {
							_str = _str + num;
						} else {
							_str = _str + "," + num;
						}
					}
				}
				if(!myApplication.isNoSpecialNum())
					_str = _str + "," + (rnd.nextInt(myApplication.getLotterySixthNo()) + 1);
				// Each row is added both to the in-memory list and to the database, in the same
				// order, so list indexes match day order.
				MyApplication.item_details.add(_str);
				database.insertData(_str);
			}
			// Moves the record count up to the day count, so the next call only adds rows for
			// newer days.
			MyApplication.total_record = CalculateDays.getInstance().diffDays;
		}
	}

	private String[] getLotteryNums(int position) {
		return MyApplication.item_details.get(position).split(",");
	}

	//Open the side list with a single empty option
	public void onClickVolume(View view) {
		if(isSlideMenuOpen)
			return;
		// Same flow as onClickShare, except the slide image is prepared before the share-list
		// check.
		Animation myRotation = AnimationUtils.loadAnimation(DailyActivity.this, R.anim.right_to_left);
		try {
			if (img_animation == null) {
				slideMenuDisplay();
			}

			if (isShareMenuOpen) {
				mHandler.sendEmptyMessageDelayed(4, 200);
				share_itemList.startAnimation(myRotation);
				isSlideMenuOpen = false;
				return;
			}

			if (isSlideMenuOpen) {
				img_animation.startAnimation(myRotation);
				mHandler.sendEmptyMessageDelayed(0, 200);
			}

			share_itemList = findViewById(R.id.share_itemList_view);
			ArrayList<String> options_list = new ArrayList<>();
			// One blank row with icon -1. Tapping it calls shareByOption(0).
			options_list.add("");

			// Icon -1 is passed as the single entry of the icon array to go with the blank row.
			adapter = new ListAdapter(this, options_list, new int[]{-1});
			share_itemList.setAdapter(adapter);
			share_itemList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View itemView,int position, long id) {
					try {
						isSlideMenuOpen = false;
						isShareMenuOpen = false;
						shareByOption(position);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			});

			rightSwipe = AnimationUtils.loadAnimation(this, R.anim.left_to_right);
			if (share_itemList != null) {
				share_itemList.startAnimation(rightSwipe);
				share_itemList.setVisibility(View.VISIBLE);
			}
			isSlideMenuOpen = true;
			isShareMenuOpen = true;
		} catch (Resources.NotFoundException e) {
			e.printStackTrace();
		}
	}
	
	//Initialized Components	
	private void initializedUIComponents() {
		try {
			favImage = findViewById(R.id.start_logo);
			ViewPager myViewPager = findViewById(R.id.viewPager);
			// setContext must be called before the pager asks for pages, because instantiateItem
			// gets its inflater from this context.
			pageAdapter = new MyPagerAdapter();
			pageAdapter.setContext(this);
			myViewPager.setAdapter(pageAdapter);
			// getCount returns diffDays, so this index is one past the last page; ViewPager clamps
			// it and the last day is shown.
			myViewPager.setCurrentItem(CalculateDays.getInstance().diffDays);
			updateFavImage.sendEmptyMessage(selectedPage);
			// Clears listeners left by earlier resumes, so each page change is handled once.
			myViewPager.clearOnPageChangeListeners();
			myViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

				@Override
				public void onPageScrollStateChanged(int state) {
				}

				@Override
				public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
				}

				//Calls for every page scroll
				@Override
				public void onPageSelected(int position) {
					// selectedPage is shared with sharing, favorites and Facebook messages, so
					// they all act on the page now in view.
					selectedPage = position;
					updateFavImage.sendEmptyMessage(selectedPage);
				}
			});
			
			RelativeLayout homeClick = findViewById(R.id.layout_home);
			homeClick.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View clickedView) {
					isSlideMenuOpen = false;
					Animation myRotation = AnimationUtils.loadAnimation(DailyActivity.this, R.anim.right_to_left);
					if (img_animation == null) {
						slideMenuDisplay();
					}
					img_animation.startAnimation(myRotation);
					mHandler.sendEmptyMessageDelayed(0, 200);
				}
			});

			RelativeLayout favClick = findViewById(R.id.layout_favtItem);
			favClick.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View clickedView) {
					isSlideMenuOpen = false; 
					// With no favorites, the menu closes and an info message is shown. Otherwise
					// favorites are reloaded, media is released and the favorites screen opens.
					if(myApplication.favItems.size() == 0) {
						Animation myRotation = AnimationUtils.loadAnimation(DailyActivity.this, R.anim.right_to_left);
						if (img_animation == null) {
							slideMenuDisplay();
						}
						img_animation.startAnimation(myRotation);
						mHandler.sendEmptyMessageDelayed(0, 200);
						myApplication.displayFavtInfo(false, DailyActivity.this, DailyActivity.this);
					} else {                                //Move to MyFavt Activity
						myApplication.readFavtItem();
						mHandler.sendEmptyMessageDelayed(3,100);
						Intent intent = new Intent(DailyActivity.this,MyFavoriteActivity.class);
						startActivity(intent);
					}
				}
			});

			RelativeLayout rateClick = findViewById(R.id.layout_rateApp);
			rateClick.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View clickedView) {
					closeSlideMenu();
					myApplication = MyApplication.getInstance();
					myApplication.displayDialog(DailyActivity.this);
				}
			});
		} catch (Exception e) {
			myApplication.displayToast(getApplicationContext(), "initializedUICOmponents: "+e, Toast.LENGTH_SHORT);
			Log.e(TAG, "Excet initializedUI: "+e);
			e.printStackTrace();
		}
	}

	//Close slide ,menu when click on any option of slide menu
	private void closeSlideMenu () {
		Animation anim = null;
		try {
			isSlideMenuOpen = false;
			anim = AnimationUtils.loadAnimation(this, R.anim.right_to_left);
			// If img_animation is null this throws. The catch rebuilds the menu view with
			// slideMenuDisplay and runs the same close steps; anim is already loaded because the
			// throwing line comes after it.
			img_animation.startAnimation(anim);
			mHandler.sendEmptyMessageDelayed(0, 200);
		}
		catch (Exception e) {
			slideMenuDisplay();
			img_animation.startAnimation(anim);
			mHandler.sendEmptyMessageDelayed(0, 200);
			layout_scroll.setVerticalScrollBarEnabled(false);
			Log.e(TAG, "closeSlideMenu Exception:"+e);
		}
	}
	
	//Custom ViewPager Adapter
	private class MyPagerAdapter extends PagerAdapter {
		private Context mContext;
		private View view;
		private LayoutInflater inflater;
		private final String LOG_TAG = this.getClass().getName();
		private ImageView master_image, arrow_left, arrow_right;
		private Button image_6;

		@Override
		public int getCount() {
			// selectedPage starts at -1 here and is set to the last page the first time the pager
			// asks for its count.
			if (selectedPage == -1) {
				selectedPage = CalculateDays.getInstance().diffDays - 1;
			}
			return CalculateDays.getInstance().diffDays;
		}


		@Override
		public void restoreState(Parcelable state, ClassLoader loader) {}

		@Override
		public Parcelable saveState() {
			return null;
		}

		public void setContext(Context mContext) {
			this.mContext = mContext;
		}

		@SuppressLint("SetTextI18n")
		@NonNull
		@Override
		public Object instantiateItem(@NonNull ViewGroup container, int position) {
			try {
				// The inflater is created on the first call. After that, view is only the most
				// recent page, and each call still inflates a new layout.
				if(view == null) {
					inflater = (LayoutInflater) this.mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				}
				view = inflater.inflate(R.layout.layout_text, null);
				// The same listener is set on all three areas, so a touch on a page closes any
				// open overlay.
				view.findViewById(R.id.layout_to_click).setOnTouchListener(touchListener);
				view.findViewById(R.id.layout_toClick).setOnTouchListener(touchListener);
				view.findViewById(R.id.layout_clickable).setOnTouchListener(touchListener);
				TextView _date = view.findViewById(R.id.date);
				_date.setTypeface(tf_italic); 
				// item_month holds month indexes as strings, used to look up months. For example,
				// "0" with day "5" shows the first month name followed by 5.
				_date.setText(months[Integer.parseInt(MyApplication.item_month[position])]+ " " + MyApplication.item_day[position]);
				TextView _text = view.findViewById(R.id.text_item);
				_text.setTypeface(tf_bold); 
				_text.setText(myApplication.getLotteryMessages()[position % myApplication.totalLotteryMessage()].trim());
				TextView _top_title = view.findViewById(R.id.top_title);
				_top_title.setTypeface(tf_regu); 
				_top_title.setText(myApplication.getTop_title());
				// Rows are picked by position modulo total_record, the same wrap used by sharing
				// and Facebook messages.
				String[] nums = getLotteryNums(position % MyApplication.total_record);
				final LinearLayout numLayout = view.findViewById(R.id.lottery_layout);
				final Button image_1 = view.findViewById(R.id.image_1);
				image_1.setText(nums[0]);
				image_1.setTypeface(tf_regu);
				final Button image_2 = view.findViewById(R.id.image_2);
				image_2.setText(nums[1]);
				image_2.setTypeface(tf_regu);
				final Button image_3 = view.findViewById(R.id.image_3);
				image_3.setText(nums[2]);
				image_3.setTypeface(tf_regu);
				final Button image_4 = view.findViewById(R.id.image_4);
				image_4.setText(nums[3]);
				image_4.setTypeface(tf_regu);
				final Button image_5 = view.findViewById(R.id.image_5);
				image_5.setText(nums[4]);
				image_5.setTypeface(tf_regu);
				image_6 = view.findViewById(R.id.image_6);
				// Without a special number, the sixth value is shown on image_7 and image_6 is
				// hidden.
				if(myApplication.isNoSpecialNum()) {
					image_6.setVisibility(View.GONE);
					image_6 = view.findViewById(R.id.image_7);
					image_6.setVisibility(View.VISIBLE);
				}
				image_6.setText(nums[5]);
				image_6.setTypeface(tf_regu);
				master_image = view.findViewById(R.id.master_image);
				arrow_right = view.findViewById(R.id.arrow_right);
				arrow_right.setBackgroundResource(myApplication.getArrow_right_image());
				arrow_left = view.findViewById(R.id.arrow_left);
				arrow_left.setBackgroundResource(myApplication.getArrow_left_image());
				ImageView genLuckyNo = view.findViewById(R.id.gen_lukcy_no);
				genLuckyNo.setVisibility(View.GONE);
				// Only the last page, today, hides the right arrow and refreshes the favorite
				// icon.
				if (CalculateDays.getInstance().diffDays == position + 1) {  //last Page 
					arrow_right.setVisibility(View.INVISIBLE);
					numLayout.setVisibility(View.VISIBLE);
					updateFavImage.sendEmptyMessage(selectedPage);
				} else {
					arrow_right.setVisibility(View.VISIBLE);
					numLayout.setVisibility(View.VISIBLE);
				}
				if (position == 0) {
					arrow_left.setVisibility(View.INVISIBLE);
				}
				System.gc();
				// The timers are built in reverse so each can start the next one. Started from
				// timer 1, they set the buttons to full opacity one after another: 50 ms, four
				// steps of 70 ms, then 50 ms, about 380 ms in all.
				final CountDownTimer myDownTimer6 = new CountDownTimer(50, 10) {
					@Override
					public void onFinish() {
						image_6.setAlpha(1.0f);
					}
					@Override
					public void onTick(long millisUntilFinished) {}
				};

				final CountDownTimer myDownTimer5 = new CountDownTimer(70, 10) {

					@Override
					public void onFinish() {
						image_5.setAlpha(1.0f);
						myDownTimer6.start();
					}

					@Override
					public void onTick(long millisUntilFinished) {}
				};

				final CountDownTimer myDownTimer4 = new CountDownTimer(70, 10) {

					@Override
					public void onFinish() {
						image_4.setAlpha(1.0f);
						myDownTimer5.start();
					}

					@Override
					public void onTick(long millisUntilFinished) {

					}

				};

				final CountDownTimer myDownTimer3 = new CountDownTimer(70, 10) {

					@Override
					public void onFinish() {
						image_3.setAlpha(1.0f);
						myDownTimer4.start();
					}

					@Override
					public void onTick(long millisUntilFinished) {

					}

				};

				final CountDownTimer myDownTimer2 = new CountDownTimer(70, 10) {

					@Override
					public void onFinish() {
						image_2.setAlpha(1.0f);
						myDownTimer3.start();
					}

					@Override
					public void onTick(long millisUntilFinished) {}

				};

				final CountDownTimer myDownTimer1 = new CountDownTimer(50, 10) {

					@Override
					public void onFinish() {
						image_1.setAlpha(1.0f);
						myDownTimer2.start();
					}

					@Override
					public void onTick(long millisUntilFinished) {}
				};
				
				// The reveal runs only on the last page and only when lucky-number generation is
				// enabled.
				if(myApplication.isGenLuckyNo() && CalculateDays.getInstance().diffDays == position + 1) {
					numLayout.setVisibility(View.VISIBLE);
					myDownTimer1.start();
				}
				
				Bitmap bmp = BitmapFactory.decodeResource(getResources(),
						Integer.parseInt(masterImgArray[position%total_length]));
				master_image.setImageBitmap(myApplication.scaleBitmap(bmp));
				container.addView(view);
				return view;
			}
			catch (Exception e) {
				e.printStackTrace();
				myApplication.displayToast(getApplicationContext(), "instantiateItem: "+e, Toast.LENGTH_SHORT);
				Log.e(LOG_TAG, "Exception occured: "+e);
				// On failure a toast and a log entry are shown, and null is returned instead of a
				// page.
				return null;
			}
		}

		@Override
		public void destroyItem(@NonNull ViewGroup container, int position, Object object) {
			container.removeView((View) object);
		}

		@Override
		public boolean isViewFromObject(View pageView, Object object) {
			// instantiateItem returns the page view itself, so an identity check is enough.
			return pageView == object;
		}

		@Override
		public int getItemPosition(Object object) {
			// POSITION_NONE makes the pager drop and rebuild every page when the adapter is
			// notified of a change.
			return PagerAdapter.POSITION_NONE;
		}
	}
	
	//onTouch For Each ViewPager items
	private class OnTouchListener implements View.OnTouchListener {

		@Override
		public boolean onTouch(View touchedView, MotionEvent event) {
			// An open share list is closed first. Otherwise the slide menu is closed. Both flags
			// end cleared.
			if(isSlideMenuOpen || isShareMenuOpen) {
				isSlideMenuOpen = false;
				Animation myRotation = AnimationUtils.loadAnimation(DailyActivity.this, R.anim.right_to_left);
				if (img_animation == null) {
					slideMenuDisplay();
				}
				if(isShareMenuOpen) {
					mHandler.sendEmptyMessageDelayed(4, 200);
					share_itemList.startAnimation(myRotation);
				} else {
					img_animation.startAnimation(myRotation);
					mHandler.sendEmptyMessageDelayed(0, 200);
				}
				isShareMenuOpen = false;
			}
			// Returning false leaves the touch unconsumed, so the page still receives the event
			// and swiping keeps working.
			return false;
		}
	}
}
