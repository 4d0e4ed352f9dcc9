/*
 * Shows a grid of thumbnails for every image in the device's external media store, newest first,
 * and opens the photo crop screen with the chosen image's file path. An AsyncTask queries the
 * media store off the UI thread and hands the list to a BaseAdapter, and each grid cell asks the
 * inner loader for its thumbnail by media id. The loader serves bitmaps from a bounded strong
 * cache backed by a soft-reference cache. On a miss it queues a request that a fixed pool of
 * decoder threads takes, decodes and posts back to the UI thread. Each cell's view tag holds the
 * id it currently shows, so results for recycled cells are dropped, and closing the view stops the
 * decoder threads and empties both caches.
 */
package com.ixrorio.hsp.ui.view.profile;

import android.content.ContentResolver;
import android.content.Context;
import android.content.DialogInterface;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import com.ixrorio.hsp.ui.ContentViewContainer;
import com.ixrorio.hsp.ui.DialogManager;
import com.ixrorio.hsp.ui.HSPUiFactory;
import com.ixrorio.hsp.ui.HSPUiLauncher;
import com.ixrorio.hsp.ui.HSPUiUri;
import com.ixrorio.hsp.ui.ResourceUtil;
import com.ixrorio.hsp.ui.UiThreadUtil;
import com.ixrorio.hsp.util.ExternalDeviceInfoUtil;
import com.ixrorio.hsp.util.Log;

import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;

public class MyProfilePhotoPickView extends ContentViewContainer implements AdapterView.OnItemClickListener {
	private static final String TAG = "MyProfilePhotoPickView";
	private final Context mContext = ResourceUtil.getContext();
	private final View mMainView = ResourceUtil.getLayout("hsp_profile_myprofile_photopick");
	private final GridView mGridView = (GridView) mMainView.findViewWithTag("hsp.profile.myprofile.photopick.grid");
	private final ImageLoader mImageLoader;

	/**
	 * The loader, and with it its decoder threads, starts before showView launches the background
	 * media query, so the grid has no adapter until that query finishes.
	 */
	public MyProfilePhotoPickView(HSPUiUri hspUiUri) {
		super(hspUiUri);
		mGridView.setColumnWidth(Config.GridViewCellSideLength);
		mGridView.setOnItemClickListener(this);
		mImageLoader = new ImageLoader();
		setView(mMainView);
		showView();
	}

	private ArrayList<ImageItem> loadAllImages() {
		ArrayList<ImageItem> imageItems = new ArrayList<ImageItem>();
		// Columns come back in projection order, so index 0 is the media id and index 2 the file
		// path; reordering Config.GridViewQueryProjection breaks these reads, and a null cursor
		// yields an empty list.
		Cursor c = mContext.getContentResolver().query(
				MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
				Config.GridViewQueryProjection,
				null,
				null,
				Config.GridViewSortOrder);
		if (c != null) {
			while (c.moveToNext()) {
				final int id = c.getInt(0);
				final String path = c.getString(2);
				imageItems.add(new ImageItem(id, path));
			}
			c.close();
		}
		return imageItems;
	}

	private static final class Config {
		/**
		 * The strong cache holds at most 300 bitmaps; the put that makes it 301 evicts the least
		 * recently used entry into the soft cache.
		 */
		private static final int HardImageCacheCapacity = 300;
		private static final int GridViewCellSideLength = 150;
		private static final String[] GridViewQueryProjection = new String[] { MediaStore.Images.Media._ID, MediaStore.Images.Media.DATE_TAKEN, MediaStore.Images.Media.DATA };
		/**
		 * Sorts on the second projection column, the date taken, so the newest image comes first.
		 */
		private static final String GridViewSortOrder = GridViewQueryProjection[1] + " desc";
		/**
		 * Used both as the pool size and as the number of endless decode loops submitted, so each
		 * pool thread runs exactly one loop.
		 */
		private static final int ImageDecoderCount = 9;
	}
	
	private final class ImagePickerAdapter extends BaseAdapter {

		private ArrayList<ImageItem> mImageItems;
		private ImagePickerAdapter(ArrayList<ImageItem> imageItems) {
			mImageItems = imageItems;
		}
		@Override
		public int getCount() {
			return mImageItems.size();
		}
		@Override
		public ImageItem getItem(int position) {
			return mImageItems.get(position);
		}
		@Override
		public long getItemId(int position) {
			// ImageItem does not override hashCode, so this is its identity hash, not derived from
			// the media id.
			return getItem(position).hashCode();
		}
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ImageView imageView;
			if (convertView == null) {
				imageView = createImageView(mContext);
			} else {
				imageView = (ImageView) convertView;
			}
			final int id = getItem(position).id;
			// The tag must be set before loading, because requests compare it with their own id; a
			// recycled cell's older requests then see the new id and do nothing.
			imageView.setTag(id);
			mImageLoader.loadImageToView(position, id, imageView);
			return imageView;
		}
		private ImageView createImageView(Context context) {
			final ImageView imageView = new ImageView(context);
			imageView.setScaleType(ImageView.ScaleType.FIT_XY);
			// Cells are square and match the column width the constructor gives the grid.
			imageView.setLayoutParams(new AbsListView.LayoutParams(Config.GridViewCellSideLength, Config.GridViewCellSideLength));
			return imageView;
		}

	}

	private final class ImageLoader {

		private final HashMap<Integer, Bitmap> mHardImageCache = createHardImageCache();
		/**
		 * Written during hard-cache eviction on decoder threads and read on the UI thread outside
		 * the hard-cache lock, hence a concurrent map.
		 */
		private final ConcurrentHashMap<Integer, SoftReference<Bitmap>> mSoftImageCache = new ConcurrentHashMap<Integer, SoftReference<Bitmap>>(150);
		/**
		 * Shared work queue: the UI thread adds one request per cache miss and the decoder threads
		 * take them in arrival order.
		 */
		private final LinkedBlockingQueue<AbstractRequest> mImageDecodingRequestQueue = new LinkedBlockingQueue<AbstractRequest>();
		private final BitmapFactory.Options mDecodingOptions;
		private final ContentResolver mContentResolver;
		private final ExecutorService mDecodingExecutor;

		public ImageLoader() {
			mDecodingExecutor = startImageDecodingExecutor();
			mDecodingOptions = createImageDecodingOptions();
			mContentResolver = mContext.getContentResolver();
		}

		public void clearCache() {
			synchronized (mHardImageCache) {
				mHardImageCache.clear();
			}
			mSoftImageCache.clear();
		}

		public void loadImageToView(int position, int id, ImageView imageView) {
			final Bitmap cachedImage = getImageFromCache(Integer.valueOf(id));
			if (cachedImage != null) {
				imageView.setImageBitmap(cachedImage);
			} else {
				// The cell is blanked on a miss so a recycled view does not keep showing its
				// previous image while the new one decodes.
				imageView.setImageBitmap(null);
				requestLoadAndSetImage(position, id, imageView);
			}
		}

		private boolean hasSameId(int id, ImageView imageView) {
			// getView sets the tag before any request exists for the view, so the cast always
			// finds an Integer.
			return ((Integer) imageView.getTag()).intValue() == id;
		}

		private void requestLoadAndSetImage(int position, int id, ImageView imageView) {
			mImageDecodingRequestQueue.add(new ImageDecodingRequest(position, id, imageView));
		}

		private Bitmap loadSingleImageFromMediaStore(int id) {
			// Returns the media store's micro thumbnail for the id, decoded with the shared
			// options; addImageToCache skips a null result.
			return MediaStore.Images.Thumbnails.getThumbnail(mContentResolver, id, MediaStore.Images.Thumbnails.MICRO_KIND, mDecodingOptions);
		}

		private HashMap<Integer, Bitmap> createHardImageCache() {
			// Access order (the true flag) makes the eldest entry the least recently used one,
			// which is what removeEldestEntry receives after each put.
			return new LinkedHashMap<Integer, Bitmap>(150, 0.75f, true) {
				private static final long serialVersionUID = 182912952284063731L;
				// Evicted entries move to the soft cache instead of being dropped
				@Override
				protected boolean removeEldestEntry(Map.Entry<Integer, Bitmap> eldest) {
					if (size() > Config.HardImageCacheCapacity) {
						mSoftImageCache.put(eldest.getKey(), new SoftReference<Bitmap>(eldest.getValue()));
						return true;
					} else
						return false;
				}
			};
		}

		private Bitmap getImageFromCache(Integer key) {
			Bitmap cachedBitmap = null;
			synchronized (mHardImageCache) {
				cachedBitmap = mHardImageCache.get(key);
				if (cachedBitmap != null) {
					// Re-inserting makes the hit the most recent entry; a soft-cache hit below is
					// returned without being promoted back into the hard cache.
					mHardImageCache.remove(key);
					mHardImageCache.put(key, cachedBitmap);
					return cachedBitmap;
				}
			}

			SoftReference<Bitmap> bitmapReference = mSoftImageCache.get(key);
			if (bitmapReference != null) {
				cachedBitmap = bitmapReference.get();
				if (cachedBitmap != null) {
					return cachedBitmap;
				} else {
					// The garbage collector cleared the referent, so the dead entry is dropped and
					// the caller sees a miss.
					mSoftImageCache.remove(key);
				}
			}

			return null;
		}

		private void addImageToCache(Integer key, Bitmap bitmap) {
			if (bitmap != null) {
				synchronized (mHardImageCache) {
					// Locked because several decoder threads call this at once and the put may
					// trigger eviction into the soft cache.
					mHardImageCache.put(key, bitmap);
				}
			}
		}

		private ExecutorService startImageDecodingExecutor() {
			final ExecutorService executor = Executors.newFixedThreadPool(Config.ImageDecoderCount);
			for (int i = 0; i < Config.ImageDecoderCount; ++i) {
				executor.execute(new ImageDecoder());
			}
			return executor;
		}

		private BitmapFactory.Options createImageDecodingOptions() {
			BitmapFactory.Options options = new BitmapFactory.Options();
			options.inDither = false;
			// Halving each dimension keeps about a quarter of the pixels, and RGB_565 stores two
			// bytes per pixel with no alpha.
			options.inSampleSize = 2;
			options.inPreferredConfig = Bitmap.Config.RGB_565;
			return options;
		}

		private final class ImageDecoder implements Runnable {
			@Override
			public void run() {
				while (true) {
					try {
						// take() blocks until a request arrives; interruption ends the loop.
						mImageDecodingRequestQueue.take().doRequest();
					} catch (InterruptedException e) {
						// shutdownNow interrupts the pool threads and this return ends the loop;
						// any other failure is only logged so the thread keeps serving requests.
						return;
					} catch (Exception e) {
						Log.e(TAG, e.toString(), e);
					}
				}
			}
		}

		private abstract class AbstractRequest {
			public abstract void doRequest();
		}

		private class ImageDecodingRequest extends AbstractRequest {

			private int mId;
			private ImageView mImageView;

			public ImageDecodingRequest(int position, int id, ImageView imageView) {
				mId = id;
				mImageView = imageView;
			}

			// Skips work when the view has been recycled for another image
			@Override
			public void doRequest() {
				if (hasSameId(mId, mImageView)) {
					final Bitmap bitmap = loadSingleImageFromMediaStore(mId);
					// The bitmap is cached even if the view was rebound during decoding, so
					// scrolling back to that image finds it.
					addImageToCache(Integer.valueOf(mId), bitmap);
					UiThreadUtil.runOnUiThread(new Runnable() {
						@Override
						public void run() {
							// Checked again on the UI thread because the cell may have been
							// rebound to another id while the thumbnail decoded.
							if (hasSameId(mId, mImageView)) {
								mImageView.setImageBitmap(bitmap);
							}
						}
					});
				}
			}
		}
	}

	private final class ImageItem {
		private int id;
		private String path;

		private ImageItem(int id, String path) {
			this.id = id;
			this.path = path;
		}
	}

	private void showView() {
		new InitializationTask().execute();
	}

	private final class InitializationTask extends AsyncTask<Void, Void, ArrayList<ImageItem>> {
		@Override
		protected ArrayList<ImageItem> doInBackground(Void... params) {
			DialogManager.showProgressDialog();
			return loadAllImages();
		}

		@Override
		protected void onPostExecute(ArrayList<ImageItem> result) {
			// Runs on the UI thread; the adapter keeps this list for as long as it is set.
			mGridView.setAdapter(new ImagePickerAdapter(result));
			DialogManager.closeProgressDialog();
			// With no images the user can only acknowledge the alert, which closes all views.
			if (result.size() <= 0) {
				DialogManager.showAlertDialogWithOkButton(
						ResourceUtil.getString("hsp.profile.myprofile.photocrop.imageList.none"),
						new android.content.DialogInterface.OnClickListener() {
							
							@Override
							public void onClick(DialogInterface dialog, int which) {
								closeAllView();
							}
						});
			}
		}
	}

	@Override
	protected void onClose() {
		// Once the decoder threads exit, requests still in the queue are never processed.
		mImageLoader.mDecodingExecutor.shutdownNow();
		mImageLoader.clearCache();
	}
	
	//갤러리 이미지선택시 Crop 화면으로 이동 
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		if( ExternalDeviceInfoUtil.isSdcardUsable() ){
			// The clicked item's file path is what the crop screen receives under the
			// UriParameterImagePath parameter.
			ImageItem selectedImg = (ImageItem)mGridView.getAdapter().getItem(position);
			
			HSPUiUri photocropUri = HSPUiFactory.getUiUri("profile.myprofile.photocrop");
			photocropUri.setParameter("UriParameterImagePath", selectedImg.path);
			HSPUiLauncher.getInstance().launch(photocropUri);
		}else{
			// Without a usable SD card no screen opens and the alert has no click listener.
			DialogManager.showAlertDialogWithOkButton(
					ResourceUtil.getString("hsp.view.sdcard.notusable"),null);
		}
		
	}
}
