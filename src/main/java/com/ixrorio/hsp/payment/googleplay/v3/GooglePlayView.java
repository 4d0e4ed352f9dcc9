/*
 * Runs one Google Play in-app purchase inside a translucent content view, using the payment header
 * held by PaymentStateManager. onCreate reads the header, takes the shared IabHelper from
 * GooglePlayPurchase and queries the inventory. If the product is already owned, it is consumed;
 * otherwise a confirm dialog starts the purchase flow, whose result returns through
 * onActivityResult to mIabPurchaseFinishedListener. A successful purchase is consumed, and
 * mConsumeFinishedListener then locks HSPInternalState and queues GooglePlayAddItemCommand to
 * deliver the item. Failures report through PaymentUtil.runPurchaseCallback and then
 * closeGooglePlayView, while onClose reports a cancel if no purchase result was recorded and
 * clears the shared header.
 */
package com.ixrorio.hsp.payment.googleplay.v3;

import android.content.DialogInterface;
import android.content.Intent;
import android.util.Base64;

import com.ixrorio.hsp.core.HSPInternalState;
import com.ixrorio.hsp.core.HSPThreadPoolManager;
import com.ixrorio.hsp.payment.core.constant.ClientStatus;
import com.ixrorio.hsp.payment.core.constant.ClientStatusCode;
import com.ixrorio.hsp.payment.core.manager.PaymentStateManager;
import com.ixrorio.hsp.payment.core.manager.ServerRequestManager;
import com.ixrorio.hsp.payment.core.model.ClientStatusData;
import com.ixrorio.hsp.payment.core.model.PaymentHeader;
import com.ixrorio.hsp.payment.core.util.PaymentUtil;
import com.ixrorio.hsp.payment.googleplay.v3.command.GooglePlayAddItemCommand;
import com.ixrorio.hsp.payment.googleplay.v3.model.IabResult;
import com.ixrorio.hsp.payment.googleplay.v3.model.Purchase;
import com.ixrorio.hsp.payment.googleplay.v3.service.IabHelper;
import com.ixrorio.hsp.payment.googleplay.v3.service.Inventory;
import com.ixrorio.hsp.ui.ContentViewContainer;
import com.ixrorio.hsp.ui.DialogManager;
import com.ixrorio.hsp.ui.HSPUiLauncher;
import com.ixrorio.hsp.ui.HSPUiUri;
import com.ixrorio.hsp.ui.ResourceUtil;
import com.ixrorio.hsp.util.Log;

public class GooglePlayView extends ContentViewContainer {
	private static final String TAG = "GooglePlayView";
	/**
	 * Set once in onCreate from the current header and later compared with the SKU of a finished
	 * purchase, so it stays null until onCreate runs.
	 */
	private String mProductId = null;
	/**
	 * Assigned in onCreate; onActivityResult and onClose dereference it, so both depend on
	 * onCreate having reached that assignment.
	 */
	private IabHelper mIabHelper = null;

	/**
	 * Passed to launchPurchaseFlow in the confirm dialog's yes handler, so it only runs for
	 * purchases started from this view.
	 */
	private IabHelper.OnIabPurchaseFinishedListener mIabPurchaseFinishedListener = new IabHelper.OnIabPurchaseFinishedListener() {
		public void onIabPurchaseFinished(IabResult result, Purchase purchase) {
			Log.d(TAG, "Purchase finished: " + result + ", purchase: " + purchase);

			// The header is read again from PaymentStateManager when the callback fires rather
			// than captured earlier, so it reflects whatever payment is current at that moment.
			final PaymentHeader paymentHeader = PaymentStateManager.getCurrentPaymentHeader();
			final ClientStatusData data = new ClientStatusData(paymentHeader);

			if (result.isFailure()) {
				Log.e(TAG, "Error purchasing: " + result);

				// 결제실패일 경우
				DialogManager.closeProgressDialog();
				// Clearing the flag together with closing the dialog keeps PaymentStateManager's
				// record of the progress dialog matching the screen.
				PaymentStateManager.setShowingProgressDialog(false);
				// -1005: 사용자가 결제를 취소함
				if (result.getResponse() == -1005) {
					data.setDetailMessage("Google play user canceled.");
					Log.d(TAG, "user canceled purchase : product ID " + paymentHeader.getProductId());
					PaymentUtil.runPurchaseCallback(data, paymentHeader.getProductId(), ClientStatus.CL400_PREPAY_PURCHASE,
							ClientStatusCode.USER_CANCELED, 524296, data.getDetailMessage(),
							ResourceUtil.getString("hsp.payment.err.msg.purchase.canceled"), null);
					// Recording CANCEL means that if onClose runs later, its check for NONE is
					// false and no second cancel callback is sent.
					PaymentStateManager.setPurchaseResult(PaymentStateManager.PurchaseResult.CANCEL);
				} else {
					data.setDetailMessage("Google play response fail.::" + result.getMessage());
					PaymentUtil.runPurchaseCallback(data, paymentHeader.getProductId(), ClientStatus.CL400_PREPAY_PURCHASE,
							ClientStatusCode.RESPONSE_FAIL, 528389, data.getDetailMessage(),
							ResourceUtil.getString("hsp.payment.err.msg.exception"), null);
				}
				// Both failure branches end here, which unlocks the internal state and closes all
				// views before returning.
				closeGooglePlayView();
				return;
			} else {
				Log.d(TAG, "Purchase successful.");
				data.setData(GooglePlayPurchase.getInstance().getData());
				data.setReceipt(GooglePlayPurchase.getInstance().getReceipt(purchase));

				// 구글결제가 완료되었으므로 상태 업데이트 하고 로그 서버에 결제성공에 대한 로그를(CL410) 남긴다.
				PaymentUtil.updateClientStatus(ResourceUtil.getContext(), data, ClientStatus.CL410_FINISH_PURCHASE,
						ClientStatusCode.SUCCESS);

				// The success log goes out on a pool thread; the detail message is set inside the
				// runnable, on the same data object that the status update used.
				HSPThreadPoolManager.execute(new Runnable() {
					public void run() {
						data.setDetailMessage("Google play purchase success.");
						ServerRequestManager.writeLog(data);
					}
				});

				// 넘어온 purchase가 구매 요청한 itemSku와 일치하는 항목인지 체크한다.
				if (purchase.getSku().equals(mProductId)) {
					// 아이템(Item) 타입의 항목은 여기서 consume(구매 소진)해준다.
					Log.d(TAG, "Purchase is item. Starting item consumption.");
					// Consumption starts only when the SKU matches mProductId; for any other SKU
					// this listener starts nothing further and the view stays open.
					mIabHelper.consumeAsync(purchase, mConsumeFinishedListener);
				}
			}
		}
	};

	// Called when consumption is complete
	private IabHelper.OnConsumeFinishedListener mConsumeFinishedListener = new IabHelper.OnConsumeFinishedListener() {
		// The consume step follows both a fresh purchase and a leftover owned purchase found by
		// the inventory query in onCreate, so both reach the same delivery path.
		public void onConsumeFinished(Purchase purchase, IabResult result) {
			Log.d(TAG, "Consumption finished. Purchase: " + purchase + ", result: " + result);

			final PaymentHeader paymentHeader = PaymentStateManager.getCurrentPaymentHeader();
			final ClientStatusData data = new ClientStatusData(paymentHeader);
			// Data and receipt are rebuilt from the consumed purchase so that the status update
			// and the log describe this purchase.
			data.setData(GooglePlayPurchase.getInstance().getData());
			data.setReceipt(GooglePlayPurchase.getInstance().getReceipt(purchase));
			// 성공적으로 소진(consume) 되었다면 구매한 아이템을 지급한다.
			if (result.isSuccess()) {
				Log.d(TAG, "Consumption successful. Provisioning.");

				// 구글결제 소비가 완료되었으므로 상태 업데이트 하고 로그 서버에 결제성공에 대한 로그를(CL420) 남긴다.
				PaymentUtil.updateClientStatus(ResourceUtil.getContext(), data, ClientStatus.CL420_FINISH_CONSUME,
						ClientStatusCode.SUCCESS);
				HSPThreadPoolManager.execute(new Runnable() {
					public void run() {
						data.setDetailMessage("Google consume success.");
						ServerRequestManager.writeLog(data);
					}
				});
				// A processing dialog is shown before delivery is queued; the error path below
				// closes it through closeGooglePlayView.
				PaymentUtil.showProgressDialog(ResourceUtil.getActivity(), ResourceUtil.getString("hsp.payment.msg.processing"));

				try {
					// 지급시작
					HSPInternalState.lock();
					HSPThreadPoolManager.execute(new GooglePlayAddItemCommand(purchase));
				} catch (Exception e) {
					data.setDetailMessage("Cannot start addItem");
					PaymentUtil.runPurchaseCallback(data, paymentHeader.getProductId(), ClientStatus.CL500_ADD_ITEM,
							ClientStatusCode.LIBRARY_EXCEPTION, 528387, data.getDetailMessage(),
							ResourceUtil.getString("hsp.payment.err.msg.give.item.fail"), e);
					closeGooglePlayView();
					return;
				}
			} else {
				Log.e(TAG, "Error while consuming: " + result);
				// The message holds both the text and the numeric response code, so the callback
				// and the server log can tell consume errors apart.
				data.setDetailMessage("Error while consuming => " + result.getMessage() + "(" + result.getResponse() + ")");
				PaymentUtil.runPurchaseCallback(data, paymentHeader.getProductId(), ClientStatus.CL420_FINISH_CONSUME,
						ClientStatusCode.UNKNOWN, 528389, data.getDetailMessage(),
						ResourceUtil.getString("hsp.payment.err.msg.exception"), null);
				closeGooglePlayView();
				return;
			}
		}
	};

	/**
	 * Only the translucent layout is set here; all billing work begins in onCreate.
	 */
	public GooglePlayView(final HSPUiUri uri) {
		super(uri);
		setView(ResourceUtil.getLayout("hsp_payment_translucent"));
	}

	/**
	 * Static so that the anonymous listeners and dialog handlers can call it. Steps run in order
	 * inside one try, so if an early step throws, the later ones, such as closing the views, are
	 * skipped and only a log line records it.
	 */
	public static void closeGooglePlayView() {
		try {
			HSPInternalState.unlock();
			DialogManager.closeProgressDialog();
			PaymentStateManager.setShowingProgressDialog(false);
			HSPUiLauncher.getInstance().closeAllView();
		} catch (Exception e) {
			Log.e(TAG, "onPurchaseStateChange error", e);
		}
	}

	/** Logs the developer payload of a purchase; every purchase is accepted. */
	private boolean verifyDeveloperPayload(final Purchase purchase) {
		Log.d(TAG, "verifyDeveloperPayload payload : " + purchase.getDeveloperPayload());
		return true;
	}

	/**
	 * IabHelper gets the result first, which is how a finished purchase reaches
	 * mIabPurchaseFinishedListener; only requests it does not claim go to the superclass.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Pass on the activity result to the helper for handling
		if (!mIabHelper.handleActivityResult(requestCode, resultCode, data)) {
			// not handled, so handle it ourselves (here's where you'd
			// perform any handling of activity results not related to in-app
			// billing...
			super.onActivityResult(requestCode, resultCode, data);
		} else {
			Log.d(TAG, "onActivityResult handled by IABUtil.");
		}
	}

	@Override
	public void onClose() {
		// Read before the try so that the finally block can still build the cancel data after the
		// dialog cleanup.
		PaymentHeader paymentHeader = PaymentStateManager.getCurrentPaymentHeader();
		try {
			DialogManager.closeProgressDialog();
			PaymentStateManager.setShowingProgressDialog(false);
		} catch (Exception e) {
			Log.e(TAG, "onDestroy Fail.", e);
		} finally {
			// 구매취소인 경우
			if (PaymentStateManager.getPurchaseResult() == PaymentStateManager.PurchaseResult.NONE) {
				// 서버에 구매취소 로그를 남기고 구매 콜백을 호출해 준다.
				ClientStatusData data = new ClientStatusData(paymentHeader);
				data.setDetailMessage("Google play User Canceled.");
				// The status passed here comes from the header's current status rather than a
				// fixed stage, so the cancel is reported at whatever stage the payment had
				// reached.
				PaymentUtil.runPurchaseCallback(data, paymentHeader.getProductId(), ClientStatus.getClientStatus(paymentHeader
						.getStatus()), ClientStatusCode.USER_CANCELED, 524296, data
						.getDetailMessage(), ResourceUtil.getString("hsp.payment.err.msg.purchase.canceled"), null);
			}
			// The shared header is cleared only after the cancel check above has used it.
			PaymentStateManager.setCurrentPaymentHeader(null);

			// Inside finally, so finishing the helper and unlocking happen even if closing the
			// dialog threw.
			mIabHelper.finishPurchase();
			HSPInternalState.unlock();
		}
		super.onClose();
	}

	@Override
	protected void onCreate() {
		super.onCreate();

		final PaymentHeader paymentHeader = PaymentStateManager.getCurrentPaymentHeader();
		try {
			// A null header throws here and control goes to the catch below.
			mProductId = paymentHeader.getProductId();
			Log.d(TAG, "product ID : " + mProductId);
			mIabHelper = GooglePlayPurchase.getInstance().getIabHelper();

			// Get any existing item that may be waiting to be consumed.
			mIabHelper.queryInventoryAsync(new IabHelper.QueryInventoryFinishedListener() {
				// Runs asynchronously, so exceptions thrown inside it are not caught by the try
				// around the query.
				public void onQueryInventoryFinished(final IabResult result, Inventory inventory) {
					Log.d(TAG, "Query inventory finished.");

					// Do we have the inventory data?
					if (result.isFailure()) {
						Log.e(TAG, "Failed to query inventory: " + result);

						// An inventory failure only writes a server log: no purchase callback is
						// made and the view is not closed on this path.
						HSPThreadPoolManager.execute(new Runnable() {
							public void run() {
								ClientStatusData data = new ClientStatusData(PaymentStateManager.getCurrentPaymentHeader());
								data.setDetailMessage("Failed to query inventory: " + result + "(" + result.getResponse() + ")");
								ServerRequestManager.writeLog(data);
							}
						});
						return;
					}

					// See if we already have a product purchased.
					Purchase purchase = inventory.getPurchase(mProductId);

					// If we previously bought it, we need to first
					// consume it before buying it again.
					// Also, we check to see if we have already purchased
					// it but not properly consume it (something went wrong).
					// This requires verification that the developer
					// payload is correct.
					if (purchase != null && verifyDeveloperPayload(purchase)) {
						Log.d(TAG, "We have [" + mProductId + "] Consuming it.");
						// An owned but unconsumed copy is consumed instead of buying again, and
						// mConsumeFinishedListener then delivers it as if it were a new purchase.
						mIabHelper.consumeAsync(inventory.getPurchase(mProductId), mConsumeFinishedListener);
						return;
					}

					// Handle if we dont have
					Log.d(TAG, "launchPurchaseFlow.");

					// Yes launches the purchase; No and dismissing the dialog both log a cancel
					// and close the view.
					DialogManager.showAlertDialogWithOkCancelButton(ResourceUtil.getString("hsp.payment.msg.confirm.purchase"),
							ResourceUtil.getString("hsp.payment.btn.yes"), new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog, int which) {
									final PaymentHeader paymentHeader = PaymentStateManager.getCurrentPaymentHeader();
									final ClientStatusData data = new ClientStatusData(paymentHeader);
									try {
										HSPThreadPoolManager.execute(new Runnable() {
											public void run() {
												data.setDetailMessage("Start google payments.");
												ServerRequestManager.writeLog(data);
											}
										});
										dialog.dismiss();

										String developerPayload = PaymentUtil.makeJSONString(PaymentUtil
												.makeDeveloperPayloadMapForGoogle(paymentHeader));
										// The JSON payload built from the header is Base64 encoded
										// with NO_WRAP, so the encoded string has no line breaks.
										String base64DeveloperPayload = new String(Base64
												.encode(developerPayload.getBytes(), Base64.NO_WRAP));
										Log.d(TAG, "developerPayload: " + developerPayload + "byte: " + base64DeveloperPayload
												+ "len: " + base64DeveloperPayload.length());

										// The request code is the transaction id cast to int,
										// which keeps only the low 32 bits; for example, a txId of
										// 4294967297 gives request code 1.
										mIabHelper.launchPurchaseFlow(ResourceUtil.getActivity(), mProductId,
												(int) paymentHeader.getTxId(), mIabPurchaseFinishedListener, new String(Base64
														.encode(developerPayload.getBytes(), Base64.NO_WRAP)));
									} catch (Exception e) {
										data.setDetailMessage("Fail to start google play view.");
										PaymentUtil.runPurchaseCallback(data, paymentHeader.getProductId(),
												ClientStatus.CL200_PREPARE_PURCHASE, ClientStatusCode.LIBRARY_EXCEPTION,
												528387, data.getDetailMessage(),
												ResourceUtil.getString("hsp.payment.err.msg.exception"), e);
										closeGooglePlayView();
										onActivityResult((int) paymentHeader.getTxId(), -1, null);
									}
								}
							}, ResourceUtil.getString("hsp.payment.btn.no"), new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog, int which) {
									HSPThreadPoolManager.execute(new Runnable() {
										public void run() {
											ClientStatusData data = new ClientStatusData(PaymentStateManager
													.getCurrentPaymentHeader());
											data.setDetailMessage("Cancel payment before the start of google play.");
											ServerRequestManager.writeLog(data);
										}
									});
									closeGooglePlayView();
								}
							}, new DialogInterface.OnCancelListener() {
								public void onCancel(DialogInterface dialog) {
									HSPThreadPoolManager.execute(new Runnable() {
										public void run() {
											ClientStatusData data = new ClientStatusData(PaymentStateManager
													.getCurrentPaymentHeader());
											data.setDetailMessage("Cancel payment before the start of google play.");
											ServerRequestManager.writeLog(data);
										}
									});
									closeGooglePlayView();
								}
							});
				}
			});
		} catch (Exception e) {
			// This catch covers only the synchronous setup above, such as a null header or helper,
			// and not failures inside the asynchronous callbacks.
			ClientStatusData data = new ClientStatusData(paymentHeader);
			data.setDetailMessage("GooglePlayView exception");
			PaymentUtil.runPurchaseCallback(data, paymentHeader.getProductId(), ClientStatus.CL200_PREPARE_PURCHASE,
					ClientStatusCode.LIBRARY_EXCEPTION, 528387, data.getDetailMessage(),
					ResourceUtil.getString("hsp.payment.err.msg.exception"), e);
			closeGooglePlayView();
			return;
		}
	}

	@Override
	public void onPause() {
		Log.d(TAG, "onPause Called.");
		// The payment timer is cancelled whenever the view is paused, for example while the Play
		// purchase screen is in front.
		PaymentStateManager.cancelTimer();
		super.onPause();
	}

	@Override
	public void onResume() {
		// Any exception from the superclass resume is logged and swallowed, so resuming never ends
		// the payment flow.
		try {
			Log.d(TAG, "onResume called.");
			super.onResume();
		} catch (Exception e) {
			Log.e(TAG, "onResume exception : ", e);
		}
	}
}
