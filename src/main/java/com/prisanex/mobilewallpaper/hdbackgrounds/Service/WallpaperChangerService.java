/*
 * A live wallpaper that shows images from a local folder one at a time and swaps in a new one
 * after a configured display time. Each engine paints through drawFrame, which decides whether a
 * new image is due, decodes and crops it to the surface size, and draws it. While visible it
 * reposts mWorker every 50 ms on the shared mHandler, so the timed change is found by polling.
 * Setting mLastDrawTime to 0 forces the next draw to load a new image; the double-tap, screen-off
 * and surface-created paths use this. Media broadcasts turn touch input and the polling loop on
 * and off.
 */
package com.prisanex.mobilewallpaper.hdbackgrounds.Service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.media.ThumbnailUtils;
import android.os.Environment;
import android.os.Handler;
import android.service.wallpaper.WallpaperService;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.SurfaceHolder;

import com.prisanex.mobilewallpaper.hdbackgrounds.R;
import com.prisanex.mobilewallpaper.hdbackgrounds.Utils.BitmapUtils;
import com.prisanex.mobilewallpaper.hdbackgrounds.Utils.FileUtils;
import com.prisanex.mobilewallpaper.hdbackgrounds.Utils.ScreenUtils;
import com.prisanex.mobilewallpaper.hdbackgrounds.settings.WallpaperSettings;

import java.io.File;
import java.io.FileFilter;
import java.util.Arrays;
import java.util.LinkedList;

public class WallpaperChangerService extends WallpaperService {



    
	class MediaNotReadyException extends Exception {

		private static final long serialVersionUID = 1L;

	}

	/**
	 * Thrown by drawFrame when the folder has no matching file, and caught there so placeholder
	 * text is drawn on the still-locked canvas.
	 */
	class NoImagesInFolderException extends Exception {

		private static final long serialVersionUID = 1L;

	}

	class WallpaperEngine extends Engine {

		private Bitmap mBitmap = null;
		private String mBitmapPath = null;
		private BroadcastReceiver mReceiver;
		private BroadcastReceiver mScreenOffReceiver;
		/**
		 * Index of the shown file. Starting at -1 makes linear mode pick index 0 on its first
		 * increment.
		 */
		private int mIndex = -1;
		/**
		 * Wall-clock millis when the current image was picked; 0 means a new image is due on the
		 * next draw.
		 */
		long mLastDrawTime = 0;

		/**
		 * Used both for the placeholder text and when drawing the bitmap.
		 */
		private final Paint mPaint = new Paint();

		boolean mStorageReady = true;
		private boolean mVisible = false;

		/**
		 * When the display time is 0 or less the worker draws nothing, so the repost chain stops
		 * and the picture changes only on events.
		 */
		final Runnable mWorker = () -> {
			if (WallpaperSettings.getDisplayTime(WallpaperChangerService.this
					.getApplicationContext()) > 0) {
				drawFrame();
			}
		};
		/**
		 * Surface size from onSurfaceChanged; while 0, getFormattedBitmap falls back to the screen
		 * size.
		 */
		private int screenHeight = 0;
		private int screenWidth = 0;
		private final GestureDetector doubleTapDetector;

		WallpaperEngine() {

			mPaint.setColor(Color.WHITE);
			mPaint.setTextAlign(Paint.Align.CENTER);
			mPaint.setAntiAlias(true);
			mPaint.setTextSize(18);

			doubleTapDetector = new GestureDetector(WallpaperChangerService.this,
					new GestureDetector.SimpleOnGestureListener(){

						@Override
						public boolean onDoubleTap(MotionEvent motionEvent) {
							// With the setting on, a double tap clears mLastDrawTime so drawFrame
							// loads the next image at once.
							if (WallpaperSettings
									.isUseDoubleTab(WallpaperChangerService.this
											.getApplicationContext()) == false)
								return false;
							else {
								mLastDrawTime = 0;
								drawFrame();
								return true;
							}
						}
					});

		}

		@Override
		public void onCreate(SurfaceHolder surfaceHolder) {
			super.onCreate(surfaceHolder);

			IntentFilter filter = new IntentFilter();
			filter.addAction(Intent.ACTION_MEDIA_BAD_REMOVAL);
			filter.addAction(Intent.ACTION_MEDIA_CHECKING);
			filter.addAction(Intent.ACTION_MEDIA_MOUNTED);
			filter.addAction(Intent.ACTION_MEDIA_EJECT);
			filter.addAction(Intent.ACTION_MEDIA_NOFS);
			filter.addAction(Intent.ACTION_MEDIA_REMOVED);
			filter.addAction(Intent.ACTION_MEDIA_SHARED);
			filter.addAction(Intent.ACTION_MEDIA_UNMOUNTED);
			// Media broadcasts carry file: data, and an intent with data does not match a filter
			// that names no scheme, so without this line none of these actions would arrive.
			filter.addDataScheme("file");

			mReceiver =
					new BroadcastReceiver() {
						@Override
						public void onReceive(Context context, Intent intent) {
							String action = intent.getAction();
							if (action.equals(Intent.ACTION_MEDIA_MOUNTED)
									|| action
									.equals(Intent.ACTION_MEDIA_CHECKING)) {
								mStorageReady = true;
								setTouchEventsEnabled(true);
								drawFrame();
							} else {
								// Any other media action means storage is going away: touch is
								// disabled and the loop stops until a mount or check broadcast
								// restarts drawing.
								mStorageReady = false;
								setTouchEventsEnabled(false);
								mHandler.removeCallbacks(mWorker);
							}
						}
					};

			registerReceiver(mReceiver, filter);

			registerReceiver(mScreenOffReceiver = new BroadcastReceiver(){

				@Override
				public void onReceive(Context context, Intent intent) {
					System.out.println(Intent.ACTION_SCREEN_OFF);
					if (WallpaperSettings
							.isUseScreenOn(WallpaperChangerService.this
									.getApplicationContext()) == false)
						return;
					else {
						// With the setting on, turning the screen off forces a new image, so the
						// next view shows a different picture.
						mLastDrawTime = 0;
						drawFrame();
					}
				}},
					new IntentFilter(Intent.ACTION_SCREEN_OFF));

			// Touch starts on only if storage is ready; the media receiver toggles it afterwards.
			setTouchEventsEnabled(mStorageReady);

		}

		@Override
		public void onDestroy() {
			super.onDestroy();

			// Stops the loop and releases both receivers registered in onCreate, so no draw or
			// broadcast reaches a destroyed engine.
			mHandler.removeCallbacks(mWorker);
			unregisterReceiver(mReceiver);
			unregisterReceiver(mScreenOffReceiver);

		}

		@Override
		public void onVisibilityChanged(boolean visible) {
			mVisible = visible;
			// Drawing again also restarts the 50 ms loop that stopped while hidden.
			if (visible) {
				drawFrame();
			} else {
				mHandler.removeCallbacks(mWorker);
			}
		}

		@Override
		public void onSurfaceChanged(SurfaceHolder holder, int format,
				int width, int height) {
			super.onSurfaceChanged(holder, format, width, height);

			this.screenWidth = width;
			this.screenHeight = height;

			// The bitmap is recycled but not nulled, so when no new image is due, drawFrame's
			// isRecycled branch decodes the same file again at the new width and height.
			if (mBitmap != null) {
				mBitmap.recycle();
			}

			drawFrame();
		}

		@Override
		public void onSurfaceCreated(SurfaceHolder holder) {
			super.onSurfaceCreated(holder);

			// A new surface always gets a freshly chosen image on its first frame.
			mLastDrawTime = 0;
		}

		@Override
		public void onSurfaceDestroyed(SurfaceHolder holder) {
			super.onSurfaceDestroyed(holder);
			mVisible = false;
			mHandler.removeCallbacks(mWorker);
		}

		@Override
		public void onOffsetsChanged(float xOffset, float yOffset,
                                     float xOffsetStep, float yOffsetStep, int xPixelOffset, int yPixelOffset) {
			// The bitmap is always drawn at 0,0, so offsets only trigger a repaint.
			drawFrame();
		}

		@Override
		public void onTouchEvent(MotionEvent event) {
			super.onTouchEvent(event);
			doubleTapDetector.onTouchEvent(event);
		}

		void drawFrame() {
			final SurfaceHolder holder = getSurfaceHolder();

			String state = Environment.getExternalStorageState();
			// Without readable storage nothing is drawn and the loop is not rescheduled.
			if (!state.equals(Environment.MEDIA_MOUNTED)
					&& !state.equals(Environment.MEDIA_MOUNTED_READ_ONLY)) {
				return;
			}

			Canvas c = null;
			boolean showNoImages = false;
			try {
				c = holder.lockCanvas();

				boolean displayNewImage = true;

				// A new image is due when none is loaded, or when the display time has passed. For
				// example, with a display time of 60000 and a pick at time T, a draw at T+30000
				// reuses the bitmap, and one after T+60000 loads a new one.
				if (mBitmapPath == null || mBitmap == null) {
					displayNewImage = true;
				} else if (WallpaperSettings
						.getDisplayTime(WallpaperChangerService.this
								.getApplicationContext()) > 0
						&& mLastDrawTime < System.currentTimeMillis()
								- WallpaperSettings
										.getDisplayTime(WallpaperChangerService.this
												.getApplicationContext())) {
					displayNewImage = true;
				} else {
					displayNewImage = false;
				}

				if (mLastDrawTime == 0) {
					displayNewImage = true;
				}

				if (displayNewImage) {

					final File[] imageFiles = BitmapUtils.listFiles(new File(FileUtils.folderSystem
									+ File.separator + "WallpaperChanger"),
							false, imageFilter);

					// Throwing here skips drawing but keeps c locked for the placeholder text in
					// finally.
					if (imageFiles == null || imageFiles.length < 1) {
						throw new NoImagesInFolderException();
					}

					final int choices = imageFiles.length;

					/*Increment to the next image*/
					if (WallpaperSettings.isUseRandom(WallpaperChangerService.this
							.getApplicationContext())) {
						/*Randomize selection of next image, ensuring it is not
						 * the same as the one just used.
						 */
						int prevIndex = mIndex;
						// Re-rolls until the index differs from the last one; with a single file
						// the loop exits at once on index 0.
						do {
							mIndex = (int) (Math.random() * choices);
						} while (choices > 1 && mIndex == prevIndex);
					} else {
						/*Select next image linearly*/
						mIndex++;

						/*Unless at the end of the list, then loop to
						 * the start
						 */
						if (mIndex >= choices)
							mIndex = 0;
					}

					// Both branches above keep mIndex within 0 to choices-1, even when the folder
					// has shrunk.
					mBitmapPath = imageFiles[mIndex].getAbsolutePath();
					mBitmap = getFormattedBitmap(mBitmapPath);
					mLastDrawTime = System.currentTimeMillis();

				} else if (mBitmap != null && mBitmap.isRecycled()) {
					mBitmap = getFormattedBitmap(mBitmapPath);
				}

				// lockCanvas gives null when the surface cannot be drawn; the bitmap is still
				// loaded for the next call.
				if (c != null) {
					try {
						c.drawColor(Color.BLACK);
						c.drawBitmap(mBitmap, 0.0f, 0.0f, mPaint);
					} finally {
						holder.unlockCanvasAndPost(c);
						c = null;
					}
				}

				// Removing before posting keeps at most one worker pending, even when events call
				// drawFrame between ticks.
				mHandler.removeCallbacks(mWorker);
				if (mVisible) {
					mHandler.postDelayed(mWorker, 50);
				}
			} catch (NoImagesInFolderException e) {
				// The loop is not rescheduled, so the message stays until an event such as a
				// mount, visibility change or double tap calls drawFrame.
				showNoImages = true;
			} catch ( NullPointerException e) {
				// A canvas that the draw above already posted is not unlocked again. The worker
				// still runs again, so an unreadable image is passed over on its next turn.
				if (c != null) holder.unlockCanvasAndPost(c);
				mHandler.removeCallbacks(mWorker);
				if (mVisible) mHandler.postDelayed(mWorker, 50);
			} catch (java.lang.RuntimeException e) {
				if (c != null) holder.unlockCanvasAndPost(c);
				mHandler.removeCallbacks(mWorker);
				if (mVisible) mHandler.postDelayed(mWorker, 50);
			} finally {

				/* Show a placeholder message when the folder has no images */
				if(showNoImages && c != null){

					c.drawColor(Color.BLACK);
					// The shift moves both lines down: on a 1920-pixel-high canvas the baselines
					// land at 975 and 1005.
					c.translate(0.0f, 30.0f);
					c.drawText(getApplicationContext().getString(
							R.string.app_name),
							(c.getWidth() / 2.0f),
							(c.getHeight() / 2.0f) - 15.0f,
							mPaint
					);

					c.drawText(getApplicationContext().getString(
							R.string.noImageYet),
							(c.getWidth() / 2.0f),
							(c.getHeight() / 2.0f) + 15.0f,
							mPaint
					);
					holder.unlockCanvasAndPost(c);
				}
			}
		}

		private Bitmap getFormattedBitmap(String filename) {
			// Before the first onSurfaceChanged the surface size is unknown, so the full screen
			// size is used.
			if (this.screenWidth == 0) {
				this.screenWidth = ScreenUtils.getScreenWidth(WallpaperChangerService.this
						.getApplicationContext());
				this.screenHeight = ScreenUtils.getScreenHeight(WallpaperChangerService.this
						.getApplicationContext());
			}

			// extractThumbnail scales and centre-crops to exactly width by height; decodeFile
			// yields null for a file it cannot decode.
			return ThumbnailUtils.extractThumbnail(BitmapFactory
					.decodeFile(filename), this.screenWidth, this.screenHeight);
		}
	}

	@Override
	public Engine onCreateEngine() {
		// Every engine has its own index, bitmap and receivers, but shares mHandler and
		// imageFilter.
		return new WallpaperEngine();
	}

	/**
	 * Bound to the Looper of the thread that constructs the service, so mWorker and the draws it
	 * triggers run there.
	 */
	public final Handler mHandler = new Handler();

	/**
	 * Accepts files only, and only when BitmapUtils.getExtension returns exactly one of these four
	 * lowercase strings.
	 */
	public final FileFilter imageFilter=pathname -> (!pathname.isDirectory()) && new LinkedList<>(Arrays.asList("jpg","jpeg","png","gif")).contains(BitmapUtils.getExtension(pathname.getName()));

}
