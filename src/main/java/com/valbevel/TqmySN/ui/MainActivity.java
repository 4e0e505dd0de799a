/*
 * The home screen of a TV app: a grid of tiles whose images and targets come from the server, plus
 * a watch-history tile and a floating right arrow. onCreate looks up the views and wires the
 * clicks. Each onStart sends three separate requests: categories (which on success chains the
 * promotion request), user info and watch history. Their callbacks fill shared state: the static
 * columnArrayList, recommendList, ConstantClass.appUser and the progress view. onClick ignores
 * taps until columnArrayList exists, and promotionType maps the ad tiles to recommendList entries
 * by index.
 */
package com.valbevel.TqmySN.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.view.WindowManager.LayoutParams;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.open.androidtvwidget.utils.OPENLOG;
import com.valbevel.TqmySN.R;
import com.valbevel.TqmySN.apicore.ContactAPI;
import com.valbevel.TqmySN.ui.star.DetailActivity;
import com.valbevel.TqmySN.ui.star.StarActivity;
import com.valbevel.TqmySN.ui.star.StarTypeActivity;
import com.valbevel.TqmySN.utils.ConstantClass;
import com.valbevel.TqmySN.utils.UiUtils;
import com.valbevel.TqmySN.vos.program.History;
import com.valbevel.TqmySN.vos.program.JsonRootBean;
import com.valbevel.TqmySN.vos.program.Recommend;
import com.valbevel.TqmySN.vos.user.User;

import java.util.ArrayList;
import java.util.List;

import org.kymjs.aframe.bitmap.KJBitmap;
import org.kymjs.aframe.http.HttpCallBack;
import org.kymjs.aframe.http.KJHttp;

/**
 * Registered as the click listener for every tile and top-bar button, so all navigation goes
 * through the single onClick switch.
 */
public class MainActivity extends Activity implements View.OnClickListener {
	/** viewpager **/
	/** item1 **/
	private View page1_item2;// no4
	/** item5 **/
	private View page1_item5; // no7
	private ViewGroup main_content_lay;
	/** item2 **/
	private View page2_item1; // no4
	/**
	 * A new view is built in each onStart and shown in its own WindowManager window, not in the
	 * layout. MyFocusListener toggles its visibility.
	 */
	ImageView mRightView;

	private List<View> mPage1ItemList;
	private List<View> mPage2ItemList;

	/** 历史记录用到的View **/
	/** img1是没有登录的，img是登录了的 **/
	private ImageView id_main1_history_img;
	private TextView id_main1_history_name;
	private ImageView id_main1_history_img1;

	/** 剧集,特产,影评,明星 **/
	/**
	 * columnArrayList 分类列表,用做传值使用
	 */
	public static List<JsonRootBean.DataBean> columnArrayList = null;

	/** 广告位图片 **/
	private ImageView page1Item2;
	private ImageView page1Item7;
	private ImageView page1Item8;
	private ImageView page1Item9;
	private ImageView page1Item10;

	private ImageView page2Item1;
	private ImageView page2Item2;
	private ImageView page2Item3;
	private ImageView page2Item4;
	private ImageView page2Item5;
	private ImageView page2Item6;
	private ImageView page2Item7;
	private ImageView page2Item8;
	/** 广告位数据 **/
	List<Recommend.DataBean> recommendList;

	/**
	 * initViewPager must run before the requests that onStart sends, because their callbacks use
	 * char_progress and the history views it looks up.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main_activity);
		OPENLOG.initTag("Tqmy_MainActivity", true); // 初始化日志打印
		initViewPager(); // 初始化
		setViewsClickListener(); // 设置监听
	}

	@Override
	protected void onStart() {
		super.onStart();
		// These requests run on every onStart, so returning to this screen reloads the categories,
		// ads, user and history.
		getCategories(); //获取分类和广告位数据，数据处理在数据回调里了，
		                 //全部获取完后才显示图片
		getUserInformation(); // 获取用户数据
		// 获取观看记录
		getUserRecord(1, 1);
		// 右边的滚动箭头
		WindowManager mWm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
		// The arrow lives in a separate window over the activity. It is a fresh ImageView each
		// time, which onStop removes.
		mRightView = new ImageView(this);
		mRightView.setImageResource(R.drawable.main_right_normal);
		// RGBA_8888 keeps the image's alpha. FLAG_NOT_FOCUSABLE keeps D-pad focus on the tiles,
		// and FLAG_NOT_TOUCH_MODAL lets touches outside the arrow reach the activity.
		LayoutParams mParams = new LayoutParams();
		mParams.format = PixelFormat.RGBA_8888;
		mParams.flags = LayoutParams.FLAG_NOT_FOCUSABLE
				| LayoutParams.FLAG_NOT_TOUCH_MODAL;
		// Size and offset are raw pixels, not dp: a 137x137 window at the right edge, shifted 50
		// px on y.
		mParams.y = 50;
		mParams.width = 137;
		mParams.height = 137;
		mParams.gravity = Gravity.RIGHT;
		// 添加到Activity中
		mWm.addView(mRightView, mParams);
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onStop() {
		super.onStop();
		// The arrow window added in onStart is removed again, so each start shows one arrow.
		((WindowManager) getSystemService(Context.WINDOW_SERVICE)).removeView(mRightView);
	}

	/**
	 * 初始化首页ViewPrger item 1~2
	 */
	private void initViewPager() {
		// content父级
		main_content_lay = (ViewGroup) findViewById(R.id.id_main_content_lay);
		// 设置焦点变化监听
		main_content_lay.getViewTreeObserver().addOnGlobalFocusChangeListener(
				new MyFocusListener());
		/********************* viewpage 1 item ************************/
		// item 1~2 论播库说明
		page1_item2 = findViewById(R.id.id_page1_item2);
		// 得到焦点级关注事件
		page1_item2.requestFocusFromTouch();
		// Gives the large preview tile the initial focus and the same 1.04 scale and z-order that
		// the focus listener uses for it, so the first screen looks the same as after refocusing
		// this tile.
		page1_item2.requestFocus();
		page1_item2.bringToFront(); // 此view放到最上面
		UiUtils.scaleFocusView(page1_item2, 1.04F);
		// 加载广告位缓冲
		char_progress = findViewById(R.id.char_progress);
		// 观看历史记录
		id_main1_history_img = (ImageView) findViewById(R.id.id_main1_history_img);
		id_main1_history_name = (TextView) findViewById(R.id.id_main1_history_name);
		id_main1_history_img1 = (ImageView) findViewById(R.id.id_main1_history_img1);
	}

	/**
	 * 添加控件监听
	 */
	private void setViewsClickListener() {

		findViewById(R.id.id_iv_main_search_frame).setOnClickListener(this);
		findViewById(R.id.id_iv_main_order_frame).setOnClickListener(this);
		// Forces the order button visible whatever the layout sets.
		findViewById(R.id.id_iv_main_order_frame).setVisibility(View.VISIBLE);

		/********** 这块是绑定事件 ***********/
		/********** item1区 ***********/
		/** 2个影片 **/
		// 历史记录
		findViewById(R.id.id_page1_item1).setOnClickListener(this);
		// ngplay tqmy
		findViewById(R.id.id_page1_item2).setOnClickListener(this);

		/********** item1区 ***********/
		// 4个分类
		findViewById(R.id.id_page1_item3).setOnClickListener(this); // 剧集
		findViewById(R.id.id_page1_item4).setOnClickListener(this); // 特产
		findViewById(R.id.id_page1_item5).setOnClickListener(this); // 影评
		findViewById(R.id.id_page1_item6).setOnClickListener(this); // 明星
		/** 4个广告 **/
		findViewById(R.id.id_page1_item7).setOnClickListener(this); // 广告1
		findViewById(R.id.id_page1_item8).setOnClickListener(this); // 广告2
		findViewById(R.id.id_page1_item9).setOnClickListener(this); // 广告3
		findViewById(R.id.id_page1_item10).setOnClickListener(this); // 广告4

		/********** item2区 ***********/
		/** 2列 **/
		// item1,2
		findViewById(R.id.id_page2_item1).setOnClickListener(this);
		findViewById(R.id.id_page2_item2).setOnClickListener(this);
		findViewById(R.id.id_page2_item3).setOnClickListener(this);
		findViewById(R.id.id_page2_item4).setOnClickListener(this);
		findViewById(R.id.id_page2_item5).setOnClickListener(this);
		findViewById(R.id.id_page2_item6).setOnClickListener(this);
		findViewById(R.id.id_page2_item7).setOnClickListener(this);
		findViewById(R.id.id_page2_item8).setOnClickListener(this);

		/********** 广告区 ***********/
		page1Item2 = (ImageView) findViewById(R.id.id_main2_preview_img);
		page1Item7 = (ImageView) findViewById(R.id.id_main7_ad1_img);
		page1Item8 = (ImageView) findViewById(R.id.id_main8_ad2_img);
		page1Item9 = (ImageView) findViewById(R.id.id_main9_ad3_img);
		page1Item10 = (ImageView) findViewById(R.id.id_main10_ad4_img);

		page2Item1 = (ImageView) findViewById(R.id.id_page2_image1);
		page2Item2 = (ImageView) findViewById(R.id.id_page2_image2);
		page2Item3 = (ImageView) findViewById(R.id.id_page2_image3);
		page2Item4 = (ImageView) findViewById(R.id.id_page2_image4);
		page2Item5 = (ImageView) findViewById(R.id.id_page2_image5);
		page2Item6 = (ImageView) findViewById(R.id.id_page2_image6);
		page2Item7 = (ImageView) findViewById(R.id.id_page2_image7);
		page2Item8 = (ImageView) findViewById(R.id.id_page2_image8);

	}

	/**
	 * 增加焦点监听事件
	 * 
	 */
	private class MyFocusListener implements ViewTreeObserver.OnGlobalFocusChangeListener {
		@Override
		public void onGlobalFocusChanged(View oldFocus, View newFocus) {
			// On each focus move the new view is raised so its enlarged bounds draw over its
			// neighbours. The large preview tile grows by 4%, and all others by 8%. Focus on page2
			// item4 or item8 (the right-most column) hides the arrow, and any other new focus
			// shows it again. The previous view is reset through UiUtils.normalizeOldFocusView.
			OPENLOG.D("onGlobalFocusChanged, newFocus = " + newFocus);
			if (newFocus != null) {
				newFocus.bringToFront();
				if (newFocus.getId() == R.id.id_page1_item2) {
					UiUtils.scaleFocusView(newFocus, 1.04F);
				} else {
					UiUtils.scaleFocusView(newFocus, 1.08F);
				}
				// 最右一列时隐藏右边箭头
				if (newFocus.getId() == R.id.id_page2_item4
						|| newFocus.getId() == R.id.id_page2_item8) {
					mRightView.setVisibility(View.GONE);

				} else {
					mRightView.setVisibility(View.VISIBLE);
				}
			}
			if (oldFocus != null) {
				UiUtils.normalizeOldFocusView(oldFocus);
			}
		}
	}

	/*****
	 * 监听点击到一些影片下 开启相应的activity
	 **/
	@Override
	public void onClick(View v) {
		// This gate only checks the category list. Ad tiles have a second check on recommendList
		// inside promotionType, because the promotion request finishes later.
		Intent intent = new Intent();
		// 如果数据没有存好或者没有那这个就为空
		if (columnArrayList == null) {
			UiUtils.showMsg(this, "加载中,请稍等");
		} else {

			switch (v.getId()) {
			/**** item 1 ****/
			/** 观看历史记录 **/
			case R.id.id_page1_item1:
				// These extras are fixed values, sent whether or not the history request has
				// filled the tile.
				intent.putExtra("videoName", "aomudegushi");
				intent.putExtra("is_multi_episode", true);
				intent.setClass(MainActivity.this, HistoryActivity.class);
				startActivity(intent);
				break;
			/** ngplay tqmy **/
			case R.id.id_page1_item2:
				// The indices follow the order in which the promotion callback fills the images:
				// preview tile 0, page1 item7 to item10 give 1 to 4, and page2 item1 to item8 give
				// 5 to 12.
				promotionType(0);
				break;
			/**** 后面都是跳转新的activity ****/
			/** 剧集 **/
			case R.id.id_page1_item3:
				// The three category tiles all open ClassifyActivity and differ only in the
				// CLASSIFY_KEY value.
				intent.putExtra(ClassifyActivity.CLASSIFY_KEY, ClassifyActivity.CLASSIFY_1_ZHISHI); // 剧集=1，特产=2，影评=3
				intent.setClass(this, ClassifyActivity.class);
				startActivity(intent);
				break;
			/** 特产 **/
			case R.id.id_page1_item4:
				intent.putExtra(ClassifyActivity.CLASSIFY_KEY, ClassifyActivity.CLASSIFY_2_ERGE);
				intent.setClass(this, ClassifyActivity.class);
				startActivity(intent);
				break;
			/** 影评 **/
			case R.id.id_page1_item5:
				intent.putExtra(ClassifyActivity.CLASSIFY_KEY, ClassifyActivity.CLASSIFY_3_DONGHUA);
				intent.setClass(this, ClassifyActivity.class);
				startActivity(intent);
				break;
			/** 明星 **/
			case R.id.id_page1_item6:
				// The star tile opens StarActivity with no extras.
				intent.setClass(this, StarActivity.class);
				startActivity(intent);
				break;
			// 广告1~4
			case R.id.id_page1_item7:
				promotionType(1);
				break;
			case R.id.id_page1_item8:
				promotionType(2);
				break;
			case R.id.id_page1_item9:
				promotionType(3);
				break;
			case R.id.id_page1_item10:
				promotionType(4);
				break;
			/**** item1页2区 ****/

			// 片库跳向不同的影片
			case R.id.id_page2_item1:
				promotionType(5);
				break;
			case R.id.id_page2_item2:
				promotionType(6);
				break;
			case R.id.id_page2_item3:
				promotionType(7);
				break;
			case R.id.id_page2_item4:
				promotionType(8);
				break;
			case R.id.id_page2_item5:
				promotionType(9);
				break;
			case R.id.id_page2_item6:
				promotionType(10);
				break;
			case R.id.id_page2_item7:
				promotionType(11);
				break;
			case R.id.id_page2_item8:
				promotionType(12);

				break;
			/**** top bar ****/
			case R.id.id_iv_main_search_frame:
				/* 搜索,跳转到Search页面 */
				intent.setClass(this, SearchActivity.class);
				startActivity(intent);
				break;
			case R.id.id_iv_main_order_frame:
				/* 购买VIP,跳转到Order_VIP页面 */
				intent.setClass(this, OrderVIP_Activity.class);
				startActivity(intent);
				break;

			default:
				break;
			}
		}

	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}


	/********** 一些回调和获取数据 *************/

	/**
	 * 获取分类数据,成功后再获取推荐位数据并显示图片
	 */
	private void getCategories() {
		// The two loads are chained. The promotion request starts only after the categories parse,
		// so if categories fail, recommendList stays null and ad taps only show the wait message.
		// Both responses need a top-level object with a "data" array.
		KJHttp kjHttp = new KJHttp();
		kjHttp.get(ContactAPI.categorieUrl, new HttpCallBack() {
			@Override
			public void onLoading(long count, long current) {

			}

			@Override
			public void onSuccess(Object t) {
				// 将返回的Json字符串转换为Json对象
				JsonArray jsonArray = new JsonParser().parse(t.toString())
						.getAsJsonObject().getAsJsonArray("data");

				// 定义Gson对象
				Gson gson = new Gson();
				// The field is assigned before parsing, so the onClick gate opens even before the
				// promotion data arrives. Each success replaces the list.
				columnArrayList = new ArrayList<JsonRootBean.DataBean>();
				// 循环,将Json对象转换为程序实体类
				for (JsonElement json : jsonArray) {
					// Converts JSON to a program Object
					JsonRootBean.DataBean programBean = gson.fromJson(json,
							new TypeToken<JsonRootBean.DataBean>() {
							}.getType());
					columnArrayList.add(programBean);
				}
				// Sent from inside the category success callback, so it always runs after
				// columnArrayList has been set.
				KJHttp kjHttp = new KJHttp();
				kjHttp.get(ContactAPI.promotionUrl, new HttpCallBack() {
					@Override
					public void onLoading(long count, long current) {

					}

					@Override
					public void onSuccess(Object t) {
						// 将返回的Json字符串转换为Json对象
						JsonArray jsonArray = new JsonParser().parse(
								t.toString()).getAsJsonObject().getAsJsonArray(
								"data");

						// 定义Gson对象
						Gson gson = new Gson();
						// Each successful promotion load replaces the list. promotionType reads
						// from it by tile index.
						recommendList = new ArrayList<Recommend.DataBean>();
						// 循环,将Json对象转换为程序实体类
						for (JsonElement json : jsonArray) {
							// Converts JSON to a program Object
							Recommend.DataBean programBean = gson.fromJson(json,
									new TypeToken<Recommend.DataBean>() {
									}.getType());
							recommendList.add(programBean);
						}
						// The progress view is also hidden by the history callback, whichever
						// response comes first, and by either one failing.
						char_progress.setVisibility(View.GONE);

						// The list needs at least 13 entries, one for each of indices 0 to 12.
						// Image URLs are used as given, while the history poster gets
						// ContactAPI.imageUrl put in front.
						KJBitmap.create().display(page1Item2,
								recommendList.get(0).getImg());
						KJBitmap.create().display(page1Item7,
								recommendList.get(1).getImg());
						KJBitmap.create().display(page1Item8,
								recommendList.get(2).getImg());
						KJBitmap.create().display(page1Item9,
								recommendList.get(3).getImg());
						KJBitmap.create().display(page1Item10,
								recommendList.get(4).getImg());

						KJBitmap.create().display(page2Item1,
								recommendList.get(5).getImg());
						KJBitmap.create().display(page2Item2,
								recommendList.get(6).getImg());
						KJBitmap.create().display(page2Item3,
								recommendList.get(7).getImg());
						KJBitmap.create().display(page2Item4,
								recommendList.get(8).getImg());
						KJBitmap.create().display(page2Item5,
								recommendList.get(9).getImg());
						KJBitmap.create().display(page2Item6,
								recommendList.get(10).getImg());
						KJBitmap.create().display(page2Item7,
								recommendList.get(11).getImg());
						KJBitmap.create().display(page2Item8,
								recommendList.get(12).getImg());

					}

					@Override
					public void onFailure(Throwable t, int errorNo, String strMsg) {
						char_progress.setVisibility(View.GONE);
						if (errorNo >= 500) {
							UiUtils.showMsg(MainActivity.this, "服务器错误");
						} else {
							UiUtils.showMsg(MainActivity.this, "连接失败");
						}
					}
				});
			}

			@Override
			public void onFailure(Throwable t, int errorNo, String strMsg) {
				// Any errorNo from 500 up counts as a server error. For example, 500 and 503
				// count, while 404 and 405 show "connection failed".
				if (errorNo >= 500) {
					UiUtils.showMsg(MainActivity.this, "服务器错误");
				} else {
					UiUtils.showMsg(MainActivity.this, "连接失败");
				}
			}
		});

	}

	// 广告点击
	/** 进行切换操作 **/
	public void promotionType(int type) {
		// type is an index into recommendList, 0-12 from onClick. Until the promotion callback
		// has filled recommendList, a click only asks the user to wait.
		if (recommendList == null) {
			UiUtils.showMsg(this, "加载中,请稍等");
			return;
		}
		// type must be a valid index into recommendList. The entry's type string picks the target:
		// "list" opens ClassifyActivity, "mxkt" opens StarTypeActivity, and "detail" opens
		// DetailActivity. Any other type does nothing.
		Recommend.DataBean dataBean = recommendList.get(type);
		Intent intent = new Intent();
		// 根据推广类型字符串跳转
		switch (dataBean.getType()) {
		/** 列表页 **/
		case "list":
			/** 根据Pid 去区分 对应activity **/
			if (dataBean.getParams().getParent_id() == 1) {
				// parent_id 1 maps to CLASSIFY_3_DONGHUA, 5 to CLASSIFY_1_ZHISHI and 7 to
				// CLASSIFY_2_ERGE. Any other id still opens ClassifyActivity, but with no
				// CLASSIFY_KEY extra.
				intent.putExtra(ClassifyActivity.CLASSIFY_KEY, ClassifyActivity.CLASSIFY_3_DONGHUA);
			} else if (dataBean.getParams().getParent_id() == 5) {
				intent.putExtra(ClassifyActivity.CLASSIFY_KEY, ClassifyActivity.CLASSIFY_1_ZHISHI);
			} else if (dataBean.getParams().getParent_id() == 7) {
				intent.putExtra(ClassifyActivity.CLASSIFY_KEY, ClassifyActivity.CLASSIFY_2_ERGE);
			}
			intent.setClass(this, ClassifyActivity.class);
			startActivity(intent);

			break;
		/** 进行mxkt明星资料activity跳转 **/	
		case "mxkt":
			// The entry's keyword is passed as the star name.
			intent.putExtra("star_name", dataBean.getParams().getKeyword());
			intent.setClass(this, StarTypeActivity.class);
			startActivity(intent);
			break;
		/** 进行详情页跳转 **/
		case "detail":
			// Passes the entry's program id to the detail screen under "programid".
			intent.putExtra("programid", dataBean.getParams().getProgram_id());
			intent.setClass(this, DetailActivity.class);
			startActivity(intent);

			break;

		default:
			
			break;
		}

	}
	/** 加载进度 **/
	private View char_progress;
	// 获取用户数据
	public void getUserInformation() {
		// Parses the "data" object into User.DataBean and wraps it in a User stored in
		// ConstantClass.appUser, where other screens can read it. Only the level "member" shows
		// the home tips text. For other levels the view keeps its layout state.
		KJHttp kjHttp = new KJHttp();
		kjHttp.get(ContactAPI.getUser(), new HttpCallBack() {
			@Override
			public void onLoading(long count, long current) {

			}

			@Override
			public void onSuccess(Object t) {
				// 将返回的Json字符串转换为Json对象
				JsonObject jsonObject = new JsonParser().parse(t.toString())
						.getAsJsonObject().getAsJsonObject("data");

				// 定义Gson对象
				Gson gson = new Gson();
				User.DataBean userData = gson.fromJson(jsonObject,
						User.DataBean.class);
				User user = new User();
				user.setData(userData);
				ConstantClass.appUser = user;

				if (userData.getLevel().equals("member")) {
					TextView textView = (TextView) findViewById(R.id.text_order_time);
					textView.setText( userData.getHome_tips() );
					textView.setVisibility(View.VISIBLE);
				}

			}

			@Override
			public void onFailure(Throwable t, int errorNo, String strMsg) {
				if (errorNo >= 500) {
					UiUtils.showMsg(MainActivity.this, "服务器错误");
				} else {
					UiUtils.showMsg(MainActivity.this, "连接失败");
				}
			}
		});
	}
	
	
	// 获取观看历史记录
	private void getUserRecord(int page, int size) {
		// Called with page 1 and size 1, so the response holds at most one record, and only the
		// first entry is shown. The local columnArrayList shadows the static field, so this
		// callback never touches the category list.
		KJHttp kjHttp = new KJHttp();
		kjHttp.get(ContactAPI.getUserRecord(page, size), new HttpCallBack() {
			@Override
			public void onLoading(long count, long current) {
				Log.d("HistoryTag", "onLoading ");
			}

			@Override
			public void onSuccess(Object t) {
				Log.d("HistoryTag", "onSuccess ");
				char_progress.setVisibility(View.GONE);
				// 将返回的Json字符串转换为Json对象
				JsonObject jsonObject = new JsonParser().parse(t.toString())
						.getAsJsonObject();
				JsonArray jsonArray = jsonObject.getAsJsonArray("data");

				// 定义Gson对象
				Gson gson = new Gson();
				List<History.DataBean> columnArrayList = new ArrayList<History.DataBean>();
				// 循环,将Json对象转换为程序实体类
				for (JsonElement json : jsonArray) {
					// Converts JSON to a program Object
					History.DataBean dataBean = gson.fromJson(json,
							new TypeToken<History.DataBean>() {
							}.getType());
					columnArrayList.add(dataBean);
				}
				jsonObject = jsonObject.getAsJsonObject("meta");
				History.MetaBean metaBean = gson.fromJson(jsonObject,
						new TypeToken<History.MetaBean>() {
						}.getType());
				if (columnArrayList.size() > 0) {
					// The poster URL is ContactAPI.imageUrl followed by the record poster path of
					// the newest entry. The logged-in image and name are shown and the placeholder
					// is hidden.
					KJBitmap
							.create()
							.display(
									id_main1_history_img,
									ContactAPI.imageUrl
											+ columnArrayList.get(0)
													.getProgram_posters()
													.getRecord());
					id_main1_history_img.setVisibility(View.VISIBLE);
					id_main1_history_img1.setVisibility(View.GONE);
					id_main1_history_name.setVisibility(View.VISIBLE);
					id_main1_history_name.setText(columnArrayList.get(0)
							.getProgram_name());
				} else {//用户没登录或者没数据，显示的示例图
					// An empty "data" array shows the placeholder image and hides the name and the
					// logged-in image.
					id_main1_history_img1.setVisibility(View.VISIBLE);
					id_main1_history_name.setVisibility(View.GONE);
					id_main1_history_img.setVisibility(View.GONE);
				}
			}

			@Override
			public void onFailure(Throwable t, int errorNo, String strMsg) {
				char_progress.setVisibility(View.GONE);
				if (errorNo >= 500) {
					UiUtils.showMsg(MainActivity.this, "服务器错误");
				} else {
					UiUtils.showMsg(MainActivity.this, "连接失败");
				}
			}
		});
	}
}
