/*
 * Hosts a full-screen AgentWeb page whose start url comes from the launching intent, and steers
 * its navigation with lists and flags read once from SharedPreferences in onCreate. pageClient
 * checks each page start against the stop list and each resource load against the block list. A
 * match goes to the stored home url through loadHomeUrl, which sets historyClearPending so
 * doUpdateVisitedHistory wipes history after the home visit. When not disabled, background threads
 * register for pushes, report a deposit or registration result, and may schedule an image dialog
 * shown through showImageDialog. A file pick passes from FileChooserChromeClient to
 * onActivityResult through filePathCallback and request code 1.
 */
package com.dornemex.jackking;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.just.agentweb.AgentWeb;
import com.just.agentweb.WebChromeClient;
import com.just.agentweb.WebViewClient;
import com.yandex.metrica.YandexMetrica;

import d.b.f0.f_2;
import d.b.f0.f_2$b;
import d.b.f0.l;
import d.b.f0.m;
import d.b.f0.t.h;
import d.d.a.b.e.h.x;
import blackjack.ImageLoadTimer;
import blackjack.SettingsFetchTask;
import blackjack.FlagResetTimer;
import blackjack.Constants;
import blackjack.PushRegistrationTask;

import java.math.BigDecimal;
import java.net.URL;
import java.util.Currency;
import java.util.HashMap;
import java.util.Map;

import mobileapi.Mobileapi;

import org.json.JSONArray;
import org.json.JSONObject;

public class WebTermsActivity extends Activity
{

	/**
	 * Held between onShowFileChooser and onActivityResult; null while no pick is outstanding.
	 */
	public ValueCallback<Uri[]> filePathCallback;
	/**
	 * Created on the main looper once the in-app push response arrives, and cancelled in onPause.
	 */
	public CountDownTimer pushTimer;
	/**
	 * Makes the flag-reset timer and reportDeposit run only on the first page start of this
	 * activity instance.
	 */
	public boolean timerStarted = false;
	public boolean historyClearPending = false;
	public SharedPreferences prefs;
	/**
	 * Raw JSON array text read in onCreate; volatile, so a write on one thread is seen by reads on
	 * any other.
	 */
	public volatile String stopUrlsJson;
	public volatile String blockUrlsJson;
	/**
	 * Never null, because the prefs default is ""; onPageFinished calls isEmpty on it directly.
	 */
	public volatile String pendingUrl;
	/**
	 * True only when the stored text is longer than two chars, so "" or "[]" skips JSON parsing on
	 * every load.
	 */
	public volatile boolean stopUrlsEnabled = false;
	public volatile boolean blockUrlsEnabled = false;
	/**
	 * When true, the url filters, first-start work, push and metrics setup, and back-press
	 * redirects are all skipped.
	 */
	public boolean disabled = false;
	public AgentWeb agentWeb;


	public WebViewClient pageClient = new WebViewClient() {
		@Override
		public void onLoadResource(WebView view, String url) {
			if (disabled) {
				return;
			}
			if (blockUrlsEnabled && blockUrl(url)) {
				view.stopLoading();
				loadHomeUrl();
			}
		}

		@Override
		public void doUpdateVisitedHistory(WebView view, String url, boolean isReload) {
			super.doUpdateVisitedHistory(view, url, isReload);
			// The flag is reset before clearing, so each loadHomeUrl causes one clear, after the
			// home entry exists; back then cannot return to the filtered page.
			if (historyClearPending) {
				historyClearPending = false;
				agentWeb.getWebCreator().getWebView().clearHistory();
			}
		}

		@Override
		public void onPageFinished(WebView view, String url) {
			super.onPageFinished(view, url);
			// Runs on the first page finish only; the field is set to "" but not written back, so
			// a new activity instance reads the stored value again.
			if (!pendingUrl.isEmpty()) {
				view.loadUrl(pendingUrl);
				pendingUrl = "";
			}
		}

		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			if (disabled) {
				return;
			}
			if (!timerStarted) {
				timerStarted = true;
				// 30000 ms timer with 1000 ms ticks; reportDeposit runs on its own thread, off the
				// main thread.
				new FlagResetTimer(WebTermsActivity.this, 30000, 1000).start();
				new Thread(new Runnable() {
					@Override
					public void run() {
						reportDeposit();
					}
				}).start();
			}
			// Until a home url is stored, every page start launches a SettingsFetchTask for that
			// page's url.
			if (prefs.getString(Constants.HOME_URL, "").isEmpty()) {
				new Thread(new SettingsFetchTask(WebTermsActivity.this, url)).start();
			}
			if (stopUrlsEnabled && stopUrl(url)) {
				view.stopLoading();
				loadHomeUrl();
			}
		}

		@Override
		public void onReceivedSslError(WebView view, final SslErrorHandler handler, SslError error) {
			// Both buttons cancel the handler, so a page with a certificate error never loads,
			// whichever button is chosen.
			AlertDialog.Builder builder = new AlertDialog.Builder(WebTermsActivity.this, R.style.Dialog);
			builder.setMessage(Constants.JACKKING_TLS_ERROR_DIALOG);
			builder.setPositiveButton(Constants.JACKKING_OK_BUTTON_TLS_ERROR_DIALOG, new android.content.DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					handler.cancel();
				}
			});
			builder.setNegativeButton(Constants.JACKKING_CANCEL_BUTTON_TLS_ERROR_DIALOG, new android.content.DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					handler.cancel();
				}
			});
			builder.create().show();
		}
	};

public class FileChooserChromeClient extends WebChromeClient {

		@Override
		public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> callback, FileChooserParams fileChooserParams) {
			// Any earlier callback gets null first so the WebView is not left waiting, and only
			// one pick is tracked at a time.
			if (filePathCallback != null) {
				filePathCallback.onReceiveValue(null);
			}
			filePathCallback = callback;

			Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
			intent.addCategory(Intent.CATEGORY_OPENABLE);
			intent.setType("image/*");
			// Empty, so the chooser lists only the handlers of the image GET_CONTENT intent.
			Intent[] intentArray = new Intent[0];

			Intent chooserIntent = new Intent(Intent.ACTION_CHOOSER);
			chooserIntent.putExtra(Intent.EXTRA_INTENT, intent);
			chooserIntent.putExtra(Intent.EXTRA_TITLE, "Image Chooser");
			chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, intentArray);

			// Request code 1 is the one onActivityResult checks.
			startActivityForResult(chooserIntent, 1);

			return true;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);
		super.onCreate(savedInstanceState);
		prefs = getSharedPreferences(Constants.PREFS_NAME, MODE_PRIVATE);
		stopUrlsJson = prefs.getString(Constants.KEY_STOP_URLS, "");
		blockUrlsJson = prefs.getString(Constants.KEY_BLOCK_URLS, "");
		pendingUrl = prefs.getString(Constants.KEY_PENDING_URL, "");
		// Example: "" or "[]" leaves filtering off, while "[\"a\"]" (5 chars) turns it on.
		stopUrlsEnabled = stopUrlsJson.length() > 2;
		blockUrlsEnabled = blockUrlsJson.length() > 2;
		disabled = prefs.getBoolean(Constants.JACKKING_GAME_STATUS, false);
		String url = getIntent().getStringExtra(Constants.JACKKING_MAIN_URL);

		LinearLayout layout = new LinearLayout(this);

		setContentView(layout);

		// Both clients are installed before go(url) starts the first load, so the first
		// onPageStarted already goes through pageClient.
		agentWeb = AgentWeb.with(this).setAgentWebParent(layout, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT)).useDefaultIndicator().setWebChromeClient(new FileChooserChromeClient()).setWebViewClient(pageClient).createAgentWeb().ready().go(url);

		CookieManager cookieManager = CookieManager.getInstance();
		// Before Lollipop the CookieSyncManager instance must exist before onPause and onResume
		// call getInstance; from Lollipop on, third-party cookies are allowed for this WebView.
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
			CookieSyncManager.createInstance(this);
		} else {
			cookieManager.setAcceptThirdPartyCookies(agentWeb.getWebCreator().getWebView(), true);
		}
		cookieManager.setAcceptCookie(true);

		boolean isPushOpen = getIntent().getBooleanExtra(Constants.JACKKING_PUSH_FLAG, false);
		if (isPushOpen) {
			// The open notice is sent on a background thread with errors swallowed, while
			// reportEvent runs on the current thread.
			final String pushId = getIntent().getStringExtra(Constants.JACKKING_PUSH_ID);
			new Thread(new Runnable() {
				@Override
				public void run() {
					try {
						Mobileapi.notifyOpen("com.dornemex.jackking", x.installId(WebTermsActivity.this), pushId);
					} catch (Exception e) {
					}
				}
			}).start();
			x.reportEvent(Constants.JACKKING_PUSH_OPEN, pushId, x.locale(WebTermsActivity.this).getCountry());
		}

		if (!disabled) {
			new Thread(new PushRegistrationTask(WebTermsActivity.this)).start();
			YandexMetrica.reportEvent(Constants.HOME_URL);
			stopService(new Intent(WebTermsActivity.this, KingService.class));

			// The in-app push is fetched only when the start url equals the stored home url and a
			// push extra message is stored.
			if (url.equals(prefs.getString(Constants.HOME_URL, ""))) {
				new Thread(new Runnable() {
					@Override
					public void run() {

						String pushMessage = prefs.getString(Constants.KEY_PUSH_EXTRA, "");

						if (!pushMessage.isEmpty()) {
							String pushRequestJson = "";
							try {
								pushRequestJson = Mobileapi.pushInApp("com.dornemex.jackking", x.installId(WebTermsActivity.this));
								JSONObject response = new JSONObject(pushRequestJson);
								String pushText = response.getString(Constants.JACKKING_PUSH_TEXT);
								// The delay is in seconds and becomes milliseconds below, for
								// example 5 to 5000 ms.
								int pushDelaySec = response.getInt(Constants.JACKKING_PUSH_DELAY);
								if (!pushText.isEmpty()) {
									// Posted to the main looper, so the timer is created and runs
									// on the UI thread.
									new Handler(Looper.getMainLooper()).post(new Runnable() {
										@Override
										public void run() {
											pushTimer = new ImageLoadTimer(WebTermsActivity.this, pushDelaySec * 1000, 1000, pushText, pushMessage).start();
										}
									});
								}
							} catch (Exception e) {
								// Any failure, such as bad JSON or missing keys, is only logged,
								// with the prefix "1: ".
								x.logError(WebTermsActivity.class.getName(), "1: " + e.getMessage());
							}
						}
					}
				}).start();
			}
		}
	}

	/**
	 * Fetches a result for this install id, and its type field picks the event. A deposit logs its
	 * amount as a BigDecimal with the currency, plus a Yandex event carrying the amount and
	 * install id. A registration logs a registration event. Any other type, or any exception,
	 * reports nothing.
	 */
	public void reportDeposit() {
		try {
			String depositData = Mobileapi.getDeposit(x.installId(WebTermsActivity.this));
			JSONObject response = new JSONObject(depositData);
			String typeStr = response.getString(Constants.JACKKING_RESPONSE_DATA_TYPE);
			l eventLogger = l.b(WebTermsActivity.this);
			if (typeStr.equals(Constants.JACKKING_RESPONSE_DATA_TYPE_DEPOSIT)) {
				double amount = response.getDouble(Constants.JACKKING_RESPONSE_DATA_AMOUNT);
				BigDecimal bigDecimal = BigDecimal.valueOf(amount);
				Currency currency = Currency.getInstance(Constants.JACKKING_RESPONSE_DATA_CURRENCY);
				if (h.a()) {
					// Only a log warning; the purchase is still logged on the next line.
					Log.w("d.b.f0.l", "You are logging purchase events while auto-logging of in-app purchase is enabled in the SDK. Make sure you don't log duplicate events");
				}
				eventLogger.a(bigDecimal, currency, null, false);
				f_2.b_4.execute(new f_2$b(m.EXPLICIT));

				Map<String, Object> params = new HashMap<>();
				params.put(Constants.JACKKING_RESPONSE_DATA_AMOUNT, amount);
				params.put(Constants.JACKKING_RESPONSE_DATA_USER_ID, x.installId(WebTermsActivity.this));
				YandexMetrica.reportEvent(Constants.JACKKING_RESPONSE_DATA_AMOUNT, params);

			} else if (typeStr.equals(Constants.JACKKING_RESPONSE_DATA_REGISTRATION)) {
				Bundle params = new Bundle();
				params.putString("fb_registration_method", Constants.JACKKING_RESPONSE_DATA_REGISTRATION);
				eventLogger.a("fb_mobile_complete_registration", params);
				f_2.b_4.execute(new f_2$b(m.EXPLICIT));

				YandexMetrica.reportEvent(Constants.JACKKING_RESPONSE_DATA_REGISTRATION);
			}
		} catch (Exception e) {

		}
	}

	// Whether the url is listed in the stored JSON array of stop urls.
	public final boolean stopUrl(String url) {
		// Malformed JSON falls through the catch to false, so bad data never stops a load.
		try {
			JSONArray arr = new JSONArray(stopUrlsJson);
			for (int i = 0; i < arr.length(); i++) {
				String stopUrl = arr.getString(i);
				if (url.equalsIgnoreCase(stopUrl)) {
					return true;
				}
			}
		} catch (Exception e) {

		}
		return false;
	}

	// Whether the url is listed in the stored JSON array of blocked urls.
	public final boolean blockUrl(String url) {
		// As in stopUrl, any parse error means no match.
		try {
			JSONArray arr = new JSONArray(blockUrlsJson);
			for (int i = 0; i < arr.length(); i++) {
				String blockUrl = arr.getString(i);
				if (url.equalsIgnoreCase(blockUrl)) {
					return true;
				}
			}
		} catch (Exception e) {

		}
		return false;
	}

	// Loads the home url; the history is cleared once the visit is recorded.
	public final void loadHomeUrl() {
		// Set before loading, so the history update for the home visit clears the history. With no
		// home url stored, "" is loaded.
		historyClearPending = true;
		agentWeb.getUrlLoader().loadUrl(prefs.getString(Constants.HOME_URL, ""));
	}

	@Override
	public void onBackPressed() {
		if (disabled) {
			super.onBackPressed();
			return;
		}
		boolean redirected = false;
		try {
			URL initial = new URL(agentWeb.getWebCreator().getWebView().getUrl());
			URL home = new URL(prefs.getString(Constants.HOME_URL, ""));
			redirected = !initial.getHost().equalsIgnoreCase(home.getHost());
		} catch (Exception e) {
		}
		if (redirected) {
			loadHomeUrl();
			return;
		}
		// With this flag set, any back history sends the user home instead of one step back.
		// Without it, agentWeb.back() steps back, and the activity finishes only when that returns
		// false.
		if (prefs.getBoolean(Constants.JACKKING_HISTORY_BACK, false)) {
			if (agentWeb.getWebCreator().getWebView().canGoBack()) {
				loadHomeUrl();
			} else {
				super.onBackPressed();
			}
		} else {
			if (!agentWeb.back()) {
				super.onBackPressed();
			}
		}
	}

	public static void openImageDialog(WebTermsActivity activity, Bitmap bitmap, String url) {
		activity.showImageDialog(bitmap, url);
	}

	public final void showImageDialog(final Bitmap bitmap, final String url) {

		// Translucent and untitled. Showing it reports a shown event, and tapping the image loads
		// the url, reports a click and dismisses.
		final Dialog dialog = new Dialog(WebTermsActivity.this, android.R.style.Theme_Translucent_NoTitleBar);

		dialog.setContentView(R.layout.alert);

		ImageView img = dialog.findViewById(R.id.img);
		img.setImageBitmap(bitmap);

		img.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				agentWeb.getUrlLoader().loadUrl(url);
				x.reportEvent(Constants.JACKKING_PUSH_IMAGE_CLICK, "0", x.locale(WebTermsActivity.this).getCountry());
				dialog.dismiss();
			}
		});

		dialog.show();
		x.reportEvent(Constants.JACKKING_PUSH_IMAGE_SHOWN, "0", x.locale(WebTermsActivity.this).getCountry());
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// A cancelled or empty pick delivers null, which still answers the WebView. The callback
		// is then cleared so a later chooser starts fresh.
		if (requestCode == 1 && this.filePathCallback != null) {
			Uri result = null;
			if (resultCode == RESULT_OK && data != null) {
				String dataString = data.getDataString();
				if (dataString != null) {
					result = Uri.parse(dataString);
				}
			}

			Uri[] resultArray = result == null ? null : new Uri[]{result};
			this.filePathCallback.onReceiveValue(resultArray);
			this.filePathCallback = null;
		} else {
			super.onActivityResult(requestCode, resultCode, data);
		}
	}

	@Override
	public void onPause() {
		agentWeb.getWebLifeCycle().onPause();
		// A pending image dialog is dropped on pause and is not restarted in onResume.
		if (pushTimer != null) {
			pushTimer.cancel();
		}
		super.onPause();
		// Writes cookies to storage on each pause. Before Lollipop, syncing stops here and
		// restarts in onResume.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			CookieManager.getInstance().flush();
		} else {
			CookieSyncManager.getInstance().sync();  // forces sync manager to sync now
			CookieSyncManager.getInstance().stopSync();
		}
	}

	@Override
	public void onResume() {
		agentWeb.getWebLifeCycle().onResume();
		super.onResume();
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
			CookieSyncManager.getInstance().startSync();
		}
	}

}
