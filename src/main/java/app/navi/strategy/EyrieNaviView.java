/*
 * Hosts an Android navigation view that hands route drawing, widgets, touch input and camera
 * options to a native Eyrie view manager layered over an AMap map. init creates the manager and
 * its observer, pushes default styles and installs a custom renderer. onMapLoaded later registers
 * the view with the engine, and only then can checkViewOptions apply the option-dependent state
 * that is gated on the registered flag. Most setters forward to the manager only when it exists,
 * while show-mode changes flow through updateMapShowMode, which notifies listeners and re-arms the
 * delayed auto-lock. onDestroy unregisters the view and then destroys the native side.
 */
package app.navi.strategy;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.amap.api.maps.CameraUpdate;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.CustomRenderer;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.Polyline;
import com.amap.api.navi.AMapNaviViewListener;
import com.amap.api.navi.AmapNaviPage;
import com.amap.api.navi.AmapNaviType;
import com.amap.api.navi.MyNaviViewListener;
import com.amap.api.navi.model.RouteOverlayOptions;
import com.amap.api.navi.view.AbstractNaviView;
import com.amap.api.navi.view.DirectionView;
import com.amap.api.navi.view.OverviewButtonView;
import com.amap.api.navi.view.TrafficButtonView;
import com.amap.api.navi.view.TrafficProgressBar;
import com.amap.api.navi.view.ZoomButtonView;
import com.amap.api.navi.view.ZoomInIntersectionView;
import com.autonavi.ae.maps.CoreMapViewPadding;
import com.autonavi.ae.maps.CoreRouteArrowStyle;
import com.autonavi.ae.maps.CoreRouteDashedLineColor;
import com.autonavi.ae.maps.CoreRoutePassLineColor;
import com.autonavi.ae.maps.CoreRouteTrafficStatusColor;
import com.autonavi.ae.maps.CoreTexture;
import com.autonavi.amap.navicore.eyrie.AMapNaviCoreEyrieObserver;
import com.autonavi.amap.navicore.eyrie.AMapNaviCoreEyrieViewManager;
import com.autonavi.base.ae.gmap.AMapAppRequestParam;
import com.autonavi.base.ae.gmap.AMapAppResourceItem;
import com.autonavi.base.ae.gmap.ResourceCallback;

import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;
import java.util.List;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

import org.json.JSONObject;

/**
 * 使用 Eyrie 渲染引擎的导航视图
 */

public class EyrieNaviView extends AbstractNaviView {

	/**
	 * Receives every touch after onTouch has forwarded it to the engine; its listener turns long
	 * presses and confirmed single taps into engine calls and eagle-map show-mode switches.
	 */
	private GestureDetector gestureDetector;
	/**
	 * Passed into nativeInit so native callbacks reach this view; setNaviViewChangeListener also
	 * hands its listener to this object, so a listener set before init completes is dropped.
	 */
	private AMapNaviCoreEyrieObserver observer;
	/**
	 * Created first in init; every wrapper below checks it for null, so if construction failed
	 * those calls do nothing instead of throwing.
	 */
	private AMapNaviCoreEyrieViewManager viewManager;
	
	/**
	 * Zoom controls registered by setZoomButtonView: primary when isPort is true, secondary
	 * otherwise. onCameraChange enables or disables their buttons when the zoom reaches 20 or 3.
	 */
	private ZoomButtonView primaryZoomView;
	private ZoomButtonView secondaryZoomView;
	/**
	 * Overview buttons: a click toggles between show modes 2 and 1 through toggleScanView, and a
	 * long click only sets ViewUtils.longClickFlag.
	 */
	private OverviewButtonView primaryOverviewView;
	private OverviewButtonView secondaryOverviewView;
	/**
	 * Compass views rotated against the camera bearing; only the primary one, set when isLandscape
	 * is true, gets a click listener that turns the map back to north.
	 */
	private DirectionView primaryDirectionView;
	private DirectionView secondaryDirectionView;
	/**
	 * Traffic toggle buttons whose open state mirrors setTrafficLine; only the primary one is
	 * shown or hidden by updateTrafficLayerVisibility and onArrivedEnd.
	 */
	private TrafficButtonView primaryTrafficView;
	private TrafficButtonView secondaryTrafficView;
	/**
	 * A single style object reused by setArrowColor, setArrowWallColor and setArrowStyle3D; each
	 * changes one field and resends the whole object, so earlier settings carry over.
	 */
	private CoreRouteArrowStyle arrowStyle = new CoreRouteArrowStyle();
	/**
	 * Volatile because these flags are read from runnables posted to mEventHandler and from touch
	 * callbacks; registered is only written inside the class-level lock in attachToEngine and
	 * releaseEngine.
	 */
	private volatile boolean eagleMapEnabled = false;
	private volatile boolean registered = false;
	private volatile boolean destroyed = false;
	/**
	 * Last requested visibility states, kept so onNaviStart can restore what onArrivedEnd switched
	 * off in the engine.
	 */
	private boolean trafficLightsVisible = true;
	private boolean cameraBubbleVisible = true;
	private boolean routeAnnotationVisible = true;
	private boolean routeStartMarkerVisible = true;
	private boolean routeEndMarkerVisible = true;
	
	public EyrieNaviView(final Context context) {
		super(context);
		init(context);
	}
	
	@Override
	public void init(final Context context) {
		super.init(context);
		// Any exception during setup is printed and reported, not rethrown, leaving the view with
		// whatever state was reached; later wrappers tolerate a null viewManager.
		try {
			
			viewManager = new AMapNaviCoreEyrieViewManager();

			// onDrawFrame runs on the GL render thread, so the pre-render work is posted to
			// mEventHandler instead of running inline, and it is skipped when the view is not yet
			// attached or already released by the time the runnable runs.
			aMap.setCustomRenderer(new CustomRenderer() {
				@Override
				public void OnMapReferencechanged() {
				}
				
				@Override
				public void onSurfaceCreated(final GL10 gl, final EGLConfig config) {
				}
				
				@Override
				public void onSurfaceChanged(final GL10 gl, final int width, final int height) {
				}
				
				@Override
				public void onDrawFrame(final GL10 gl) {
					mEventHandler.post(new Runnable() {
						@Override
						public void run() {
							if(registered) {
								performPreRenderTasks();
							}
						}
					});
				}
			});
			
			// 导航界面不显示地图默认缩放按钮
			aMap.getUiSettings().setZoomControlsEnabled(false);
			
			// 设置地图标注
			aMap.setNaviLabelEnable(true, 10, 0);
			
			// 创建事件监听器
			observer = new EyrieEventObserver(mContext, this);
			
			// 创建手势识别器
			gestureDetector = new GestureDetector(mContext, new GestureListener());
			
			// 初始化原生视图
			boolean legacyRenderer = NaviFeatures.isLegacyRenderer();
			// Must run after observer and viewManager exist, because it hands the observer, the
			// screen density, the map's native engine id and the renderer flag to nativeInit.
			initNativeView(mContext.getResources().getDisplayMetrics().density,aMap.getNativeMapEngineID(),legacyRenderer);
			
			// 鹰眼图：偏好开关 && 驾车导航 && 功能支持
			eagleMapEnabled = PreferenceUtils.getBoolean(mContext,"MUSIC_SHOW_EAGLE_MAP_MODE",false) &&
					AmapNaviPage.getInstance().getNaviType() == AmapNaviType.DRIVER && NaviFeatures.isEagleMapSupported();
			// Going through setEagleMapEnabled also switches the TMC widget off while the eagle
			// map is on.
			setEagleMapEnabled(eagleMapEnabled);

			setLaneWidgetEnabled(true);
			// The speed widget is enabled only when the navigation type is 1.
			setSpeedWidgetEnabled(1==mAMapNavi.getNaviType());
			setCarVisible(true);
			// Uses the stored flag, true at start, which onNaviStart later reapplies after arrival
			// has hidden the lights.
			updateTrafficLights(trafficLightsVisible);
			setRouteAnnotationVisible(true,true,true);
			
			// 设置屏幕像素密度
			setScreenScale(mContext.getResources().getDisplayMetrics().density);
			setDefaultCarCompassRadius();
			setVectorlineWidthDefault();
			// 默认路况路线颜色, 最后一项随渲染模式不同
			applyTmcStatusColors(4278227455L, 4278237727L, 4294949376L, 4294122784L, 4289202443L,
					!legacyRenderer ? 4278237727L : 4278291561L);
			setDefaultTmcStyle();
		} catch (Exception e) {
			e.printStackTrace();
			ErrorReporter.report(e,"AMapNaviCoreEyrieView","init");
		}	
	}						

	/**
	 * Pushes the current AMapNaviViewOptions into the engine. It runs at the end of onMapLoaded,
	 * and every block gated on registered does nothing if it is called before that point.
	 */
	@Override
	public void checkViewOptions() {
		// The camera bubble option is copied into the route overlay options only when it differs
		// from the last seen value.
		if(isCustomViewModel && cameraBubbleVisible!=mAMapNaviViewOptions.isCameraBubbleShow()) {
			cameraBubbleVisible = mAMapNaviViewOptions.isCameraBubbleShow();
			mAMapNaviViewOptions.getRouteOverlayOptions().setOnRouteCameShow(cameraBubbleVisible);
		}
		if(isCustomViewModel && registered) {
			// The speed widget needs both a visible layout and navigation type 1.
			setSpeedWidgetEnabled(mAMapNaviViewOptions.isLayoutVisible() && 1==mAMapNavi.getNaviType());
			updateTrafficLayerVisibility();
			setTrafficLine(mAMapNaviViewOptions.isTrafficLine());
		}
		setAutoZoomMapLevel(mAMapNaviViewOptions.isAutoChangeZoom());
		setShowCameraOnRoute(mAMapNaviViewOptions.getRouteOverlayOptions().isShowCameOnRoute());
		// In custom mode the option object decides; otherwise the app-wide SettingsStore setting
		// is used.
		setCameraDistanceVisible(isCustomViewModel
				? mAMapNaviViewOptions.isShowCameraDistance()
				: SettingsStore.getInstance(mContext).isCameraDistanceEnabled());
		setTurnArrowVisible(mAMapNaviViewOptions.isNaviArrowVisible());
		setGreyAfterPassVisible(mAMapNaviViewOptions.isAfterRouteAutoGray());
		setLeaderLineVisible(mAMapNaviViewOptions.isLeaderLineEnabled());
		setRouteVisible(mAMapNaviViewOptions.isAutoDrawRoute());
		// Backup routes are drawn only when routes are drawn automatically at all.
		setShowBackupRoute(mAMapNaviViewOptions.isAutoDrawRoute() && mAMapNaviViewOptions.isDrawBackUpOverlay());
		updateDayNightMode();
		updateDriveWayVisibility();
		
		// 是否支持超速脉动
		if(NaviFeatures.isOverSpeedPulseSupported()) {
			if(registered) {
				if(isCustomViewModel) {
					viewManager.setWidgetOverSpeedPulseEffective(mAMapNaviViewOptions.isWidgetOverSpeedPulseEffective());
				} else {
					viewManager.setWidgetOverSpeedPulseEffective(true);
				}
			}
		}

		if(isCustomViewModel && registered) {
			// The TMC widget call that follows runs after setEagleMapEnabled, so its final state
			// comes from the layout and traffic-bar options rather than from the eagle-map switch.
			setEagleMapEnabled(NaviFeatures.isEagleMapSupported() && mAMapNaviViewOptions.isEagleMapVisible()); // 是否显示鹰眼图
			setCrossWidgetEnabled(mAMapNaviViewOptions.isEyrieCrossDisplay());
			setTmcWidgetEnabled(mAMapNaviViewOptions.isLayoutVisible() && mAMapNaviViewOptions.isTrafficBarEnabled());
			// A width of zero or less leaves the current line width unchanged.
			if(mAMapNaviViewOptions.getRouteOverlayOptions().getLineWidth() > 0) {
				setLineWidth(mAMapNaviViewOptions.getRouteOverlayOptions().getLineWidth());
			}
			changeLockCamera();// 跟车模式的视野参数
			// 自定义起点/终点/途经点/车标等图标, 未设置则使用默认值.
			Bitmap startBmp = mAMapNaviViewOptions.getStartMarker();
			if(startBmp != null) {
				byte[] data = bitmapToPng(startBmp);
				setCustomRouteImage(0, data, data.length,startBmp.getWidth(), startBmp.getHeight());
			}
			Bitmap endBmp = mAMapNaviViewOptions.getEndMarker();
			if(endBmp != null) {
				byte[] data = bitmapToPng(endBmp);
				setCustomRouteImage(1, data, data.length,endBmp.getWidth(), endBmp.getHeight());
			}
			// The waypoint image is sent as raw pixels in the bitmap's own layout: getByteCount
			// bytes copied into a heap buffer, for example 6400 bytes for a 40x40 ARGB_8888
			// bitmap.
			Bitmap wayBmp = mAMapNaviViewOptions.getWayMarker();
			if(wayBmp != null) {
				int len = wayBmp.getByteCount();
				ByteBuffer buf = ByteBuffer.allocate(len);
				wayBmp.copyPixelsToBuffer(buf);
				setCustomRouteImage(2, buf.array(), len,wayBmp.getWidth(), wayBmp.getHeight());
			}
			Bitmap carImg = mAMapNaviViewOptions.getCarBitmap();
			if(carImg != null) {
				byte[] data = bitmapToPng(carImg);
				setCustomRouteImage(3, data, data.length,carImg.getWidth(), carImg.getHeight());
			}
			Bitmap littleCarImg = mAMapNaviViewOptions.getFourCornersBitmap();
			if(littleCarImg != null) {
				byte[] data = bitmapToPng(littleCarImg);
				setCustomRouteImage(4, data, data.length,littleCarImg.getWidth(), littleCarImg.getHeight());
			}
			// The same raw pixel buffer is registered under each of the eleven camera image types
			// from 110986 to 110996, so all of them show this one marker.
			Bitmap monitorMarker = mAMapNaviViewOptions.getMonitorMarker();
			if(monitorMarker != null) {
				int len = monitorMarker.getByteCount();
				ByteBuffer buf = ByteBuffer.allocate(len);
				monitorMarker.copyPixelsToBuffer(buf);
				byte[] data = buf.array();
				applyCustomCameraImage(110986, data, len, monitorMarker.getWidth(), monitorMarker.getHeight());
				applyCustomCameraImage(110987, data, len, monitorMarker.getWidth(), monitorMarker.getHeight());
				applyCustomCameraImage(110988, data, len, monitorMarker.getWidth(), monitorMarker.getHeight());
				applyCustomCameraImage(110989, data, len, monitorMarker.getWidth(), monitorMarker.getHeight());
				applyCustomCameraImage(110990, data, len, monitorMarker.getWidth(), monitorMarker.getHeight());
				applyCustomCameraImage(110991, data, len, monitorMarker.getWidth(), monitorMarker.getHeight());
				applyCustomCameraImage(110992, data, len, monitorMarker.getWidth(), monitorMarker.getHeight());
				applyCustomCameraImage(110993, data, len, monitorMarker.getWidth(), monitorMarker.getHeight());
				applyCustomCameraImage(110994, data, len, monitorMarker.getWidth(), monitorMarker.getHeight());
				applyCustomCameraImage(110995, data, len, monitorMarker.getWidth(), monitorMarker.getHeight());
				applyCustomCameraImage(110996, data, len, monitorMarker.getWidth(), monitorMarker.getHeight());
			}
			// Arrow colors and the 3D flag are always resent from the overlay options, while
			// dashed, grey and status colors are sent only when provided, and the status list only
			// when it is non-empty.
			RouteOverlayOptions options = mAMapNaviViewOptions.getRouteOverlayOptions();
			Bitmap trafficArrowImg = options.getArrowOnTrafficRoute();
			if(trafficArrowImg != null) {
				byte[] trafficArrowData = bitmapToPng(trafficArrowImg);
				setCustomRouteImage(5, trafficArrowData, trafficArrowData.length,trafficArrowImg.getWidth(), trafficArrowImg.getHeight());
			}
			setArrowColor(options.getArrowColor());
			setArrowWallColor(options.getArrowSideColor());
			// The height argument is 0, which setArrowStyle3D stores as the arrow width.
			setArrowStyle3D(options.isTurnArrowIs3D(),0);
			CoreRouteDashedLineColor dashedLineColor = options.getDashedLineColor();
			if(dashedLineColor != null) {
				setDashedLineColor(dashedLineColor);
			}
			CoreRoutePassLineColor routePassLineColor = options.getRouteGreyColor();
			if(routePassLineColor != null) {
				setRouteGreyColor(routePassLineColor);
			}
			List<CoreRouteTrafficStatusColor> trafficStatusColors = options.getRouteStatusColor();
			if(trafficStatusColors != null && !trafficStatusColors.isEmpty()) {
				setRouteStatusColor(trafficStatusColors);
			}
		}

		// Auto-lock: while enabled and not in show mode 1, message 0 is queued after
		// getLockMapDelayed milliseconds unless one is already pending; turning auto-lock off
		// cancels a pending one.
		if(isCustomViewModel) {
			if(mAMapNaviViewOptions.isAutoLockCar() && currentShowMode!=1) {
				if(!mEventHandler.hasMessages(0)) {
					mEventHandler.sendEmptyMessageDelayed(0, mAMapNaviViewOptions.getLockMapDelayed());
				}
			} else if(!mAMapNaviViewOptions.isAutoLockCar() && mEventHandler.hasMessages(0)) {
				mEventHandler.removeMessages(0);
			}
		}
	}
	
	/**
	 * 布局路口大图区域
	 * @param isLanscape 是否横屏
	 * @param navWidth 宽度
	 * @param navHeight 高度
	 */
	@Override
	public void layoutIntersectionView(final boolean isLanscape,final int navWidth,final int navHeight) {
		// When custom mode turns the cross display off, the cross frame is not laid out at all.
		if(isCustomViewModel && !mAMapNaviViewOptions.isEyrieCrossDisplay()) {
			return;
		}
		if (isCustomViewModel) {
			if (isLanscape) {// 横屏
				Rect eyrieCross = mAMapNaviViewOptions.getEyrieCrossLandscape();
				if (eyrieCross != null) {
					setWidgetFrame(3, eyrieCross.left, eyrieCross.top, eyrieCross.right, eyrieCross.bottom);
				} else {
					// The offset makes the bottom edge follow this view's own height: navHeight -
					// dp(90) - (navHeight - getHeight()) equals getHeight() - dp(90), so with a
					// 1800 px view and dp(90) at 270 px the bottom is 1530.
					int offset = navHeight - getHeight();
					setWidgetFrame(3, ViewUtils.dp(mContext,3), ViewUtils.dp(mContext,86), navWidth / 2 + ViewUtils.dp(mContext,4),
							navHeight - ViewUtils.dp(mContext,90) - offset);
				}
			} else {// 竖屏, 默认占高度的40%
				Rect eyrieCross = mAMapNaviViewOptions.getEyrieCrossVertical();
				if (eyrieCross != null) {
					setWidgetFrame(3, eyrieCross.left, eyrieCross.top, eyrieCross.right, eyrieCross.bottom);
				} else {
					// The default portrait frame ends at 40% of the height: navHeight 1000 gives a
					// bottom of 400.
					setWidgetFrame(3, ViewUtils.dp(mContext,3), ViewUtils.dp(mContext,51), navWidth - ViewUtils.dp(mContext,5), (int) (navHeight * 0.4));
				}
			}
		} else {
			if (isLanscape) {
				setWidgetFrame(3, ViewUtils.dp(mContext,4), ViewUtils.dp(mContext,81), navWidth / 2 + ViewUtils.dp(mContext,2), navHeight - ViewUtils.dp(mContext,82));
			} else {
				setWidgetFrame(3,  ViewUtils.dp(mContext,5), ViewUtils.dp(mContext,50), navWidth - ViewUtils.dp(mContext,10), (int) (navHeight * 0.4) - ViewUtils.dp(mContext,1));
			}
		}

	}

	@Override
	public void layoutSpeed(boolean isLanscape, boolean isEmulatorOrCros, int navWidth, int navHeight) {
		// A fixed 60dp box whose size is passed as the last two setWidgetFrame arguments.
		final int w = ViewUtils.dp(mContext,60);
		final int h = ViewUtils.dp(mContext,60);
		int l = 0,t = 0;
		if(isLanscape) {// 车速
			if(!isEmulatorOrCros) {
				int y = 0;
				// In landscape on a regular device the speed widget sits 60dp below the portrait
				// cross frame's bottom, taken from the custom vertical rect or else 40% of the
				// height minus 1dp; navHeight 1000 with no rect gives y = 400 - dp(1).
				Rect cross = mAMapNaviViewOptions.getEyrieCrossVertical();
				if(cross != null) {
					y = cross.bottom;
				} else {
					y = (int) (navHeight * 0.4) - ViewUtils.dp(mContext,1);
				}
				l = ViewUtils.dp(mContext,11);
				t = ViewUtils.dp(mContext,60) + y;
			} else {
				l = navWidth / 2 + ViewUtils.dp(mContext,14);
				t = ViewUtils.dp(mContext,20);
			}
		} else {
			l = isEmulatorOrCros ? ViewUtils.dp(mContext,194) : ViewUtils.dp(mContext,11);
			t = isEmulatorOrCros ? ViewUtils.dp(mContext,20) : ViewUtils.dp(mContext,134);
		}
		setWidgetFrame(4,l,t,w,h);
	}

	@Override
	public void layoutTMC(boolean isLanscape, int navWidth, int navHeight) {
		final int w = ViewUtils.dp(mContext,13);
		// Right-aligned in both orientations: the left edge is navWidth minus the bar width minus
		// 15dp, and only top and height differ, e.g. a landscape height of navHeight - dp(154).
		int l = navWidth - w;
		int t = 0,h = 0;
		if(isLanscape) {
			l -= ViewUtils.dp(mContext,15);
			t = ViewUtils.dp(mContext,33);
			h = navHeight - ViewUtils.dp(mContext,154);
		} else {
			l -= ViewUtils.dp(mContext,15);
			t = ViewUtils.dp(mContext,140);
			h = navHeight - ViewUtils.dp(mContext,350);
		}
		setWidgetFrame(1,l,t,w,h);
	}

	@Override
	public void resetLaneInfoLocation(boolean isLanscape, boolean isConvert, final int navWidth, final int navHeight) {
		final int w = ViewUtils.dp(mContext,196);
		final int h = ViewUtils.dp(mContext,51);
		int l = 0;
		int t = 0;
		if(isConvert) {
			// The converted layout centres the lane box on the horizontal anchor: mAnchorX 0.5,
			// navWidth 1080 and w 588 give l = 540 - 294 = 246.
			l = (int) (mAnchorX * navWidth - w / 2);
			t = ViewUtils.dp(mContext,33);
		} else {
			l = (navWidth - w) / 2;
			// In landscape the box ends 43dp below 40% of the height; navHeight / 10 * 4 uses
			// integer division, so 1005 gives 400.
			t = isLanscape ? (ViewUtils.dp(mContext,43) + (navHeight / 10 * 4) - h) : ViewUtils.dp(mContext,140);
		}
		setWidgetFrame(2,l,t,w,h);
	}

	@Override
	public boolean onLongClick(final View view) {
		if(!isCustomViewModel) {
			return false;
		}
		// Only the overview buttons consume a long click, and only in custom mode; every other
		// view falls through with false.
		if (primaryOverviewView == view || secondaryOverviewView == view) {
			ViewUtils.longClickFlag = true;
			return true;
		}
		return false;
	}

	@Override
	public void onClick(final View view) {
		if(!isCustomViewModel) {
			return;
		}

		// Dispatch compares by identity against the stored buttons; the traffic button flips the
		// layer based on the map's current traffic state, not a stored flag.
		try {
			if (primaryDirectionView == view) {
				resetNorthUp();
			} else if (primaryOverviewView == view || secondaryOverviewView == view) {
				toggleScanView();
			} else if (primaryTrafficView == view || secondaryTrafficView == view) {
				setTrafficLine(!aMap.isTrafficEnabled());
			}
		} catch (final Throwable e) {
			e.printStackTrace();
		}

	}

	@Override
	public void setNaviViewChangeListener(final AbstractNaviView.OnViewChangeListener listener) {
		if(observer != null) {
			observer.setEyrieViewChangeListener(listener);
		}
	}

    @Override
	public boolean onMarkerClick(final Marker marker) {
		if(!isCustomViewModel) {
			return false;
		}

		try {
			if (onMarkerClickListener != null) {
				onMarkerClickListener.onMarkerClick(marker);
			}
		} catch (final Throwable e) {
		}
		return true;
	}
	
	@Override
	public void onCameraChange(final CameraPosition cameraPosition) {
		try {
			if (primaryDirectionView != null) {
				// The compass turns against the camera: a bearing of 30 degrees gives a rotation
				// of 330.
				primaryDirectionView.setRotate(360 - cameraPosition.bearing);
			}
			if (secondaryDirectionView != null) {
				secondaryDirectionView.setRotate(360 - cameraPosition.bearing);
			}
			if(secondaryZoomView != null) {
				// The zoom-in button is disabled at zoom 20 and zoom-out at zoom 3; any other zoom
				// enables both.
				if(cameraPosition.zoom==20.f) {
					secondaryZoomView.getZoomInBtn().setEnabled(false);
				}else if(cameraPosition.zoom==3.f) {
					secondaryZoomView.getZoomOutBtn().setEnabled(false);
				}else {
					secondaryZoomView.getZoomInBtn().setEnabled(true);
					secondaryZoomView.getZoomOutBtn().setEnabled(true);
				}
			}
			if(primaryZoomView != null) {
				if(cameraPosition.zoom==20.f) {
					primaryZoomView.getZoomInBtn().setEnabled(false);
				}else if(cameraPosition.zoom==3.f) {
					primaryZoomView.getZoomOutBtn().setEnabled(false);
				}else {
					primaryZoomView.getZoomInBtn().setEnabled(true);
					primaryZoomView.getZoomOutBtn().setEnabled(true);
				}
			}
	
			// MyNaviViewListener instances receive every camera change in both modes, while
			// onCameraChangeListener is called only in custom mode.
			for (final AMapNaviViewListener listener : viewListenerList) {
				if(listener instanceof MyNaviViewListener) {
					((MyNaviViewListener) listener).onCameraChange(cameraPosition);
				}
			}

			if(!isCustomViewModel) {
				return;
			}

			if (onCameraChangeListener != null) {
				onCameraChangeListener.onCameraChange(cameraPosition);
			}
		} catch (final Throwable e) {
			e.printStackTrace();
			ErrorReporter.report(e,CLASS_NAME,"onCameraChange");
		}

	}
	
	@Override
	public void onCameraChangeFinish(final CameraPosition cameraPosition) {
		try {
			if(!isCustomViewModel) {
				return;
			}

			if (onCameraChangeListener != null) {
				onCameraChangeListener.onCameraChangeFinish(cameraPosition);
			}
		} catch (final Throwable e) {
			e.printStackTrace();
			ErrorReporter.report(e,CLASS_NAME,"onCameraChangeFinish");
		}

	}

	@Override
	public void checkDayAndNight() {
		// Day or night is derived from the map type, with only type 4 counting as day; the engine
		// is told only when the result differs from isDayMode.
		super.checkDayAndNight();
		try {
			boolean isDay = false;
			int type = aMap.getMapType();
			if(type == 4) {
				isDay = true;
			}
			if(isDayMode == isDay) {
				return;
			}
			isDayMode = isDay;
			updateNightMode(!isDay);
		}catch(Throwable e) {
			e.printStackTrace();
			ErrorReporter.report(e,"AMapNaviCoreEyrieView","checkDayAndNight");
		}
	}
	
	@Override
	public void onTouch(final MotionEvent motionEvent) {
		ViewUtils.dispatchTouch(mActivity,aMap,motionEvent);
		// Touch codes sent to the engine: down is 0, up is 1, cancel is 3, and every other action,
		// such as a move, is 5.
		int touchType = 5;
		if (motionEvent.getAction() == android.view.MotionEvent.ACTION_DOWN) {
			touchType = 0;
		} else if (android.view.MotionEvent.ACTION_UP == motionEvent.getAction()) {
			touchType = 1;
		} else if(android.view.MotionEvent.ACTION_CANCEL == motionEvent.getAction()) {
			touchType = 3;
		}

		// Any touch outside the eagle map, or any touch while it is off, moves the view to show
		// mode 3, which also restarts the auto-lock delay in updateMapShowMode.
		if(!eagleMapEnabled || !isEagleMapClicked(motionEvent.getX(),motionEvent.getY())) {
			updateMapShowMode(3);
		}

		sendTouchEvent(motionEvent.getX(), motionEvent.getY(), touchType);
		if(isCustomViewModel && onMapTouchListener != null) {
			onMapTouchListener.onTouch(motionEvent);
		}
		// The gesture detector sees the event only after the engine and the map touch listener
		// have.
		gestureDetector.onTouchEvent(motionEvent);	
	}

	@Override
	public void onMapLoaded() {
		// A map-loaded callback arriving after onDestroy would register an engine that was already
		// destroyed, so it is ignored.
		if(destroyed) {
			return;
		}

		applyViewOptions();

		if (!isCustomViewModel){
			MapViewManager.getInstance().attach(mapView);
		}
		if(mAMapNavi != null) {
			mAMapNavi.refreshNaviInfo();
		}
		for(final AMapNaviViewListener listener : viewListenerList) {
			listener.onNaviViewLoaded();
		}
		// Registration must precede checkViewOptions, because its widget, eagle-map and over-speed
		// parts only run while registered is true.
		attachToEngine();
		checkViewOptions();
		if(isCustomViewModel && onMapLoadedListener != null) {
			onMapLoadedListener.onMapLoaded();
		}
	}

	@Override
	public void onPolylineClick(final Polyline polyline) {
		if(!isCustomViewModel) {
			return;
		}
		try {
			if (onPolylineClickListener != null) {
				onPolylineClickListener.onPolylineClick(polyline);
			}
		} catch (final Throwable e) {
		}
	}

	@Override
	public void onArrivedEnd() {
		// Hides guidance overlays and traffic lights at the destination; errors are printed and
		// reported rather than thrown.
		super.onArrivedEnd();
		try {
			setLeaderLineVisible(false);
			setTurnArrowVisible(false);
			setShowCameraOnRoute(false);
			setCameraDistanceVisible(false);
			updateTrafficLights(false);
			// The stored annotation flags are kept here, so calling onNaviStart again brings the
			// annotations back as they were before arrival.
			if(viewManager != null) {
				viewManager.setShowRouteAnnotation(false, false, false);
			}
			// Only the primary traffic button is hidden here.
			if(isCustomViewModel && primaryTrafficView != null) {
				primaryTrafficView.setVisibility(View.GONE);
			}
		} catch (Throwable e) {
			e.printStackTrace();
			ErrorReporter.report(e,"AMapNaviCoreEyrieView","onArrivedEnd");
		}
	}

	@Override
	public void onNaviStart() {
		// Reapplies the option values and the stored visibility fields, undoing what onArrivedEnd
		// switched off.
		super.onNaviStart();
		try{
			setLeaderLineVisible(mAMapNaviViewOptions.isLeaderLineEnabled());
			setTurnArrowVisible(mAMapNaviViewOptions.isNaviArrowVisible());
			setShowCameraOnRoute(mAMapNaviViewOptions.getRouteOverlayOptions().isShowCameOnRoute());
			setCameraDistanceVisible(isCustomViewModel
					? mAMapNaviViewOptions.isShowCameraDistance()
					: SettingsStore.getInstance(mContext).isCameraDistanceEnabled());
			updateTrafficLights(trafficLightsVisible);
			setRouteAnnotationVisible(routeAnnotationVisible,routeStartMarkerVisible,routeEndMarkerVisible);
			if(isCustomViewModel) {
				setSpeedWidgetEnabled(mAMapNaviViewOptions.isLayoutVisible() && 1==mAMapNavi.getNaviType());
			} else {
				setSpeedWidgetEnabled(1==mAMapNavi.getNaviType());
			}
		}catch(Throwable e) {
			e.printStackTrace();
			ErrorReporter.report(e,"AMapNaviCoreEyrieView","onNaviStart");
		}
	}

	@Override
	public void setZoomButtonView(final ZoomButtonView view, final boolean isPort) {
		if(!isCustomViewModel) {
			return;
		}
		if(view == null) {
			return;
		}
		try {
			// Clicks are routed to the inherited zoomIn and zoomOut; the view is stored only after
			// both listeners are attached.
			view.getZoomInBtn().setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(final View v) {
					zoomIn();
				}
			});
			view.getZoomOutBtn().setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(final View v) {
					zoomOut();
				}
			});
			if(isPort) {
				primaryZoomView = view;
			} else {
				secondaryZoomView = view;
			}
		} catch (final Throwable e) {
			e.printStackTrace();
		}
	}
	
	@Override
	public void setZoomInIntersectionView(final ZoomInIntersectionView view, final boolean isLandscape) {
		// The supplied intersection view is hidden, like the speed text and traffic progress bar
		// below; the engine's own cross, speed and TMC widgets are configured instead.
		if(view != null) {
			view.setVisibility(View.GONE);
		}
	}
	
	@Override
	public void setNaviSpeedView(final TextView view) {
		if(view != null) {
			// INVISIBLE keeps the view's layout space, unlike the GONE used for the other views.
			view.setVisibility(View.INVISIBLE);
		}

	}
	
	@Override
	public void setTrafficButtonView(final TrafficButtonView view, final boolean isPortrait) {
		if(view == null) {
			return;
		}
		try {
			view.setOnClickListener(this);
			if(isPortrait) {
				primaryTrafficView = view;
			} else {
				secondaryTrafficView = view;
			}
		} catch (final Throwable e) {
			e.printStackTrace();
			ErrorReporter.report(e,CLASS_NAME,"setTrafficButtonView");
		}
	}

	// 点中鹰眼图时拦截单击事件
	@Override
	public boolean isInterceptorSignleClick(final MotionEvent event) {
		// True only when the eagle map is on and the touch falls inside it, so that single click
		// is taken for the eagle map.
		return eagleMapEnabled && isEagleMapClicked(event.getX(),event.getY());
	}

	@Override
	public void setTrafficProgressBar(final TrafficProgressBar bar, final boolean isPortrait) {
		if(bar != null) {
			bar.setVisibility(View.GONE);
		}
	}	
	
	@Override
	public void updateAutoChangeZoom() {
		setAutoZoomMapLevel(mAMapNaviViewOptions.isAutoChangeZoom());
	}

	@Override
	public void setDirectionView(final DirectionView view, final boolean isLandscape) {
		if(view == null) {
			return;
		}
		try {
			if (isLandscape) {
				// Here the landscape view becomes primary and is the only compass that gets the
				// click listener.
				primaryDirectionView = view;
				view.setOnClickListener(this);
			} else {
				secondaryDirectionView = view;
			}
		} catch (final Throwable e) {
			e.printStackTrace();
			ErrorReporter.report(e,CLASS_NAME,"setDirectionView");
		}

	}

	@Override
	public void setOverviewButtonView(final OverviewButtonView view, final boolean isLandscape) {
		if(view == null) {
			return;
		}
		try {
			view.setOnClickListener(this);
			// The view gets both the click listener and the handler-based binding from ViewUtils
			// before it is stored.
			ViewUtils.bindOverviewButton(mEventHandler, view, this);
			if (isLandscape) {
				primaryOverviewView = view;
			} else {
				secondaryOverviewView = view;
			}
		} catch (final Throwable e) {
			e.printStackTrace();
			ErrorReporter.report(e,CLASS_NAME,"setOverviewButtonView");
		}

	}

	@Override
	public void setTrafficLine(final boolean visible) {
		try {
			// The base class switches the layer first; the buttons then mirror the requested
			// state.
			super.setTrafficLine(visible);
			if(primaryTrafficView != null) {
				primaryTrafficView.setIsTrafficOpen(visible);
			}
			if(secondaryTrafficView != null) {
				secondaryTrafficView.setIsTrafficOpen(visible);
			}
		} catch(Throwable e) {
			e.printStackTrace();
			ErrorReporter.report(e,CLASS_NAME,"setTrafficLine");
		}

	}
	
	@Override
	public void setCarOverlayVisible(final boolean visible) {
		setCarVisible(visible);
		// A leader-line color of -1 means none was set, the same rule applyViewOptions uses, so
		// the line stays hidden even when the car is shown.
		setLeaderLineVisible(visible && mAMapNaviViewOptions.getLeaderLineColor() != -1);
	}


	@Override
	public void updateMapShowMode(int mode) {
		// The auto-lock delay is restarted on every call for a mode other than 1, even when the
		// mode is unchanged, so each touch pushes the lock further out.
		boolean lockMap = mode==1;
		// 非锁车状态且开启自动锁车时, 延时恢复锁车
		if(!lockMap && mAMapNaviViewOptions.isAutoLockCar()) {
			mEventHandler.removeMessages(0);
			mEventHandler.sendEmptyMessageDelayed(0, mAMapNaviViewOptions.getLockMapDelayed());
		}
		if(currentShowMode == mode) {
			return;
		}
		// onLockMap fires only on transitions into or out of mode 1 and never after arrival,
		// whereas onNaviViewShowMode fires for every real change.
		if(!isArrivedEnd && (currentShowMode==1 || lockMap)) {
			for(final AMapNaviViewListener listener : viewListenerList) {
				listener.onLockMap(lockMap);
			}
		}
		currentShowMode = mode;
		switchShowMode(mode);// 切换引擎显示模式
		updateDriveWayVisibility();
		if(isCustomViewModel) {
			updateTrafficLayerVisibility();
			changeLockCamera();// 更新视野
		}
		for (AMapNaviViewListener listener : viewListenerList) {
			listener.onNaviViewShowMode(mode);
		}
	}

	@Override
	public void changeLockCamera() {
		if(!isCustomViewModel) {
			return;
		}
		try {
			// The lock zoom follows the options only when auto-zoom is off; the camera moves only
			// in show mode 1, otherwise only the stored value changes.
			if (mAMapNaviViewOptions.getZoom() != mLockZoom && !mAMapNaviViewOptions.isAutoChangeZoom()) {
				mLockZoom = mAMapNaviViewOptions.getZoom();
				if (currentShowMode == 1) {
					aMap.moveCamera(CameraUpdateFactory.zoomTo((float) mLockZoom));
				}
			}

			if (mAMapNaviViewOptions.getTilt() != mLockTilt) {
				mLockTilt = mAMapNaviViewOptions.getTilt();
				if (currentShowMode == 1) {
					aMap.moveCamera(CameraUpdateFactory.changeTilt((float) mLockTilt));
				}
			}
		} catch(Throwable e) {
			e.printStackTrace();
			ErrorReporter.report(e,CLASS_NAME,"changeCamera");
		}
	}
	
	@Override
	public void setMapViewPadding(Rect rect,int screenW,int screenH) {
		CoreMapViewPadding padding = new CoreMapViewPadding();
		padding.paddingLeft = rect.left;
		padding.paddingTop = rect.top;
		padding.paddingRight = rect.right;
		padding.paddingBottom = rect.bottom;
		// The lock anchors go to the engine as projection ratios together with the padding and
		// screen size.
		padding.widthProjectRatio = mAnchorX;
		padding.heightProjectRatio = mAnchorY;
		padding.screenWidth = screenW;
		padding.screenHeight = screenH;
		applyMapViewPadding(padding);
	}

	@Override
	public void setNaviMode(int mode) {
		// Only modes 0 and 1 are accepted, and they map inversely to tracking modes: 0 gives
		// tracking 1 and 1 gives tracking 0. Listeners are notified only on a change.
		if(mode != 1 && mode != 0) {
			return;
		}
		if(mode == currentNaviMode){
			return;
		}
		currentNaviMode = mode;
		if(mode == 0){
			switchTrackingMode(1);
		}else{
			switchTrackingMode(0);
		}
		for(AMapNaviViewListener listener:viewListenerList) {
			listener.onNaviMapMode(currentNaviMode);
		}
	}

	@Override
	public void setCustomizedLockCenter(double lockCenterX, double lockCenterY) {
		// The stored anchors are also used by resetLaneInfoLocation and setMapViewPadding.
		mAnchorX = (float) lockCenterX;
		mAnchorY = (float) lockCenterY;
		updateScreenAnchor(mAnchorX,mAnchorY);
	}

	@Override
	public boolean setCommonOverlayData(final String data) {
		if(viewManager != null) {
			return viewManager.setCommonOverlayData(data);
		}
		return false;
	}

	@Override
	public void setIsLandscapeScreen(boolean isLandscape) {
		super.setIsLandscapeScreen(isLandscape);
		if(viewManager != null) {
			viewManager.setIsLandscapeScreen(isLandscape);
		}
	}

	@Override
	public void setRouteMarkerVisible(boolean isShow, boolean startVisible, boolean endVisible, boolean naviVisible, boolean fourVisible) {
		setRouteAnnotationVisible(isShow,startVisible,endVisible);
	}

	@Override
	public void setTrafficLightsVisible(boolean visible) {
		// Ignored outside custom mode; the stored value is what onNaviStart reapplies.
		if(!isCustomViewModel) {
			return;
		}
		trafficLightsVisible = visible;
		updateTrafficLights(trafficLightsVisible);
	}

	@Override
	public void setTMCRouteColor(int unknowColor, int unTrafficColor, int slowColor, int congestionColor, int severeCongestionColor, int blockingColor) {
		// The legacy renderer takes all six colors; otherwise the blocking slot reuses
		// unTrafficColor, matching init, where the last default equals the second default outside
		// legacy mode.
		if(NaviFeatures.isLegacyRenderer()) {
			applyTmcStatusColors(unknowColor, unTrafficColor, slowColor, congestionColor, severeCongestionColor, blockingColor);
		} else {
			applyTmcStatusColors(unknowColor, unTrafficColor, slowColor, congestionColor, severeCongestionColor, unTrafficColor);
		}
	}

	@Override
	public void setTMCRouteLayout(int x, int y, int width, int height) {
		setWidgetFrame(1,x,y,width,height);
	}

	@Override
	public void setShowDriveCongestion(boolean isShow) {
		if(viewManager != null) {
			viewManager.setShowDriveCongestion(isShow);
		}
	}

	@Override
	public void setShowTrafficLightView(boolean isShow) {
		if(viewManager != null) {
			viewManager.setShowTrafficLightView(isShow);
		}
	}

	protected void applyViewOptions() {
		// Called from onMapLoaded before the view is registered; the leader-line color is sent
		// only when it is not -1.
		setCrossWidgetEnabled(mAMapNaviViewOptions.isEyrieCrossDisplay());
		applyCameraDegree(mAMapNaviViewOptions.getTilt());
		int color = mAMapNaviViewOptions.getLeaderLineColor();
		if(color != -1) {
			setVectorlineColor(color);
		}
	}

	@Override
	public void onDestroy() {
		try {
			// The flag is set first so a late onMapLoaded returns early; unregistering and
			// deactivating happen before the native destroy, and super.onDestroy runs even if
			// those throw.
			destroyed = true;
			releaseEngine();
			destroyEngine();
		} catch(Exception e) {
			e.printStackTrace();
		}
		super.onDestroy();
	}

	/**
	 * Every callback returns false, so the detector never marks an event as handled; only long
	 * press, down and confirmed single tap do any work.
	 */
	final class GestureListener extends GestureDetector.SimpleOnGestureListener {
		@Override
		public void onLongPress(final MotionEvent event) {
			handleLongPress(event.getX(), event.getY());
		}

		@Override
		public void onShowPress(final MotionEvent event) {
			
		}

		@Override
		public boolean onDown(final MotionEvent event) {
			// Unlike onTouch, this switches to mode 3 only while the eagle map is on.
			if(eagleMapEnabled && !isEagleMapClicked(event.getX(),event.getY())) {
				updateMapShowMode(3);
			}
			return false;
		}

		@Override
		public boolean onDoubleTap(final MotionEvent event) {
			return false;
		}

		@Override
		public boolean onSingleTapConfirmed(final MotionEvent event) {
			// A tap on the eagle map is handled by the show-mode switch; any other tap goes to the
			// engine's click handling.
			if (!switchShowModeOnTap(event.getX(), event.getY())) {
				handleSingleTap(event.getX(), event.getY());
			}
			return false;
		}

		@Override
		public boolean onDoubleTapEvent(final MotionEvent event) {
			return false;
		}

		@Override
		public boolean onSingleTapUp(final MotionEvent event) {
			return false;
		}

		@Override
		public boolean onScroll(final MotionEvent event1, final MotionEvent event2, final float distanceX,
				final float distanceY) {
			return false;
		}

		@Override
		public boolean onFling(final MotionEvent event1, final MotionEvent event2, final float velocityX,
				final float velocityY) {
			return false;
		}
	}
	
	private void attachToEngine() {
		// Locking on the class object serialises attach and release across every instance of this
		// view; the registered check makes repeated calls no-ops.
		synchronized(EyrieNaviView.class) {
			if(!registered) {
				ViewRegistry.getInstance(mContext).register(this);
				activateWithMapEngine(aMap.getNativeMapController());
				registered = true;
			}
		}
	}

	public final void releaseEngine() {
		synchronized(EyrieNaviView.class) {
			// Safe to call more than once, since only a registered view is unregistered and
			// deactivated.
			if(registered) {
				ViewRegistry.getInstance(mContext).unregister();
				deactivateEngine();
				registered = false;
			}
		}
	}

	private void resetNorthUp() {
		try {
			// Animates the bearing to 0 and then leaves the locked state through the inherited
			// enterUnlock.
			CameraUpdate update = CameraUpdateFactory.changeBearing(0);
			aMap.animateCamera(update);
			enterUnlock();
		} catch (Throwable e) {
			e.printStackTrace();
		}
	}

	// 在全览和锁车之间切换
	private void toggleScanView() {
		if(!isCustomViewModel) {
			return;
		}
		try {
			// Mode 2 goes back to 1 and any other mode goes to 2; listeners are told of the button
			// press after the switch.
			if(2 == currentShowMode) {
				updateMapShowMode(1);
			} else {
				updateMapShowMode(2);
			}
			for(final AMapNaviViewListener listener : viewListenerList) {
				listener.onScanViewButtonClick();
			}
		} catch (Throwable e) {
			e.printStackTrace();
		}
	}

	protected static byte[] bitmapToPng(Bitmap bmp) {
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		// PNG is lossless, so the quality value 100 has no effect on the output.
		bmp.compress(Bitmap.CompressFormat.PNG, 100, baos);
		return baos.toByteArray();
	}

	/**
	 * 设置自定义路线图片。
	 * @param index 图片索引(0/1/2/3/4/5)
	 * @param pixelData 图片数据
	 * 0 起点
	 * 1 终点
	 * 2 途经点
	 * 3 车标
	 * 4 四角标
	 * 5 路况路线上的箭头
	 */
	public final void setCustomRouteImage(int index,byte[] pixelData,int size,float width,float height) {
		if(viewManager != null) {
			viewManager.setCustomRouteImage(index,pixelData,size,width,height);
		}
	}

	/**
	 * 设置鹰眼图在页面中的位置.
	 */
	public final void moveEagle(float percentX, float percentY) {
		if(viewManager != null) {
			viewManager.setEaglePosition(percentX,percentY);
		}
	}

	/**
	 * 是否显示鹰眼图.
	 */
	public final boolean isEagleMapEnabled() {
		return eagleMapEnabled;
	}

	/**
	 * 设置是否显示鹰眼图.
	 */
	public final void setEagleMapEnabled(boolean enable) {
		if(viewManager != null) {
			// The field changes only when the manager exists, so without one isEagleMapEnabled
			// keeps its old value. The analytics event is sent once when the eagle map is turned
			// on while Analytics.pendingEagleReport is set, which it then clears.
			eagleMapEnabled = enable;
			viewManager.setWidgetEagleMapffective(enable);
			setTmcWidgetEnabled(!eagleMapEnabled);// 显示鹰眼图时不显示TMC组件
			try {
				if (eagleMapEnabled && Analytics.pendingEagleReport) {
					JSONObject params = new JSONObject();
					params.put("EME", "SW");
					Analytics.report(mContext, "O012", params);
					Analytics.pendingEagleReport = false;
				}
			} catch(Throwable t) {}
		}
	}

	/**
	 * 对当前事件点击是否在鹰眼图区域判断，若为true则表示点中了鹰眼图.
	 */
	public final boolean isEagleMapClicked(float x, float y) {
		if(viewManager != null) {
			return viewManager.isClickEagleMap(x, y);
		}
		return false;
	}

	public final void setWidgetFrame(int type, int l, int t, int r, int b) {
		if(viewManager != null) {
			viewManager.setWidgetFrame(type,l,t,r,b);
		}
	}

	private void sendTouchEvent(float x, float y, int action) {
		if(viewManager != null) {
			viewManager.onTouchEvent(x, y, action);
		}
	}

	public final void setPagePadding(CoreMapViewPadding padding) {
		if(viewManager != null) {
			viewManager.setPagePadding(padding);
		}
	}

	public final void setRouteStatusColor(List<CoreRouteTrafficStatusColor> colors) {
		if(viewManager != null) {
			viewManager.setRouteStatusColor(colors);
		}
	}

	public final void setRouteGreyColor(CoreRoutePassLineColor color) {
		if(viewManager != null) {
			viewManager.setRouteGreyColor(color);
		}
	}

	private void updateNightMode(boolean night) {
		if(viewManager != null) {
			viewManager.updateMapViewIsNight(night);
		}
	}

	private void updateTrafficLayerVisibility() {
		if(primaryTrafficView != null) {
			primaryTrafficView.setVisibility(mAMapNaviViewOptions.isTrafficLayerEnabled() && currentShowMode!= 1 ? View.VISIBLE : View.GONE);
		}
	}

	private void setCameraDistanceVisible(boolean visible) {
		if(viewManager != null) {
			viewManager.setShowCameraDistance(visible);
		}
	}

	private void setTurnArrowVisible(boolean visible) {
		if(viewManager != null) {
			viewManager.setShowTurnArrow(visible);
		}
	}

	private void setLeaderLineVisible(boolean visible) {
		if(viewManager != null) {
			viewManager.setShowVectorline(visible);
		}
	}

	private void setShowCameraOnRoute(boolean visible) {
		if(viewManager != null) {
			viewManager.setShowCamera(visible);
		}
	}

	private void setGreyAfterPassVisible(boolean visible) {
		if(viewManager != null) {
			viewManager.setShowGreyAfterPass(visible);
		}
	}

	private void setRouteVisible(boolean visible) {
		if(viewManager != null) {
			viewManager.setShowRoute(visible);
		}
	}

	public final void updateTrafficLights(boolean visible) {
		if(viewManager != null) {
			viewManager.setShowTrafficLights(visible);
		}
	}

	public final void setRouteAnnotationVisible(boolean isShow, boolean showStart, boolean showEnd) {
		// The flags are stored even when the manager is null, so onNaviStart can still restore
		// them.
		routeAnnotationVisible = isShow;
		routeStartMarkerVisible = showStart;
		routeEndMarkerVisible = showEnd;
		if(viewManager != null) {
			viewManager.setShowRouteAnnotation(isShow, showStart, showEnd);
		}
	}

	public final void setCarVisible(boolean visible) {
		if(viewManager != null) {
			viewManager.setShowCar(visible);
		}
	}

	private void updateScreenAnchor(float anchorX, float anchorY) {
		if(viewManager != null) {
			viewManager.updateMapViewScreenAnchor(anchorX,anchorY);
		}
	}

	private void switchTrackingMode(int mode) {
		if(viewManager != null) {
			viewManager.switchTrackingMode(mode);
		}
	}

	private void switchShowMode(int mode) {
		if(viewManager != null) {
			viewManager.switchShowMode(mode);
		}
	}

	private void setShowBackupRoute(boolean visible) {
		if(viewManager != null) {
			viewManager.switchShowBackupRoute(visible);
		}
	}

	public final void setSpeedWidgetEnabled(boolean legal) {
		if(viewManager != null) {
			viewManager.setWidgetSpeedEffective(legal);
		}
	}

	public final void setTmcWidgetEnabled(boolean legal) {
		if(viewManager != null) {
			viewManager.setWidgetTMCEffective(legal);
		}
	}

	public final void setLaneWidgetEnabled(boolean legal) {
		if(viewManager != null) {
			viewManager.setWidgetLaneEffective(legal);
		}
	}

	public final void setCrossWidgetEnabled(boolean legal) {
		if(viewManager != null) {
			viewManager.setWidgetCrossEffective(legal);
		}
	}

	private void setAutoZoomMapLevel(boolean auto) {
		if(viewManager != null) {
			viewManager.switchAutoZoomMapLevel(auto);
		}
	}

	public final void setArrowColor(int color) {
		if(viewManager != null) {
			// The shared style is changed only when the manager exists, so a call made before init
			// leaves it untouched.
			arrowStyle.surfaceColor = color;
			viewManager.setRouteArrowStyle(arrowStyle);
		}
	}

	public final void setArrowWallColor(int color) {
		if(viewManager != null) {
			arrowStyle.wallColor = color;
			viewManager.setRouteArrowStyle(arrowStyle);
		}
	}

	public final void setArrowStyle3D(boolean is3d,float height) {
		if(viewManager != null) {
			arrowStyle.is3d = is3d;
			// The float is truncated into the integer width field, so 2.7 becomes 2.
			arrowStyle.width = (int) height;
			viewManager.setRouteArrowStyle(arrowStyle);
		}
	}

	public final void setDashedLineColor(CoreRouteDashedLineColor lineColor) {
		if(viewManager != null) {
			viewManager.setDashedLineColor(lineColor);
		}
	}

	private void setScreenScale(float scale) {
		if(viewManager != null) {
			viewManager.setScreenScale(scale);
		}
	}

	private void applyTmcStatusColors(long passed,long traffic,long slow,long congestion,long severe,long block) {
		if(viewManager != null) {
			// The six colors are forwarded in their given order; init and setTMCRouteColor are the
			// only callers.
			viewManager.setTMCRouteStatusColor(passed, traffic, slow, congestion, severe, block);
		}
	}

	private void setDefaultTmcStyle() {
		if(viewManager != null) {
			viewManager.setTMCStyle(4291940817L, 3, 35, 35, 3, 31, 19);
		}
	}

	private void setDefaultCarCompassRadius() {
		if(viewManager != null) {
			viewManager.setCarCompassRadius(48);
		}
	}

	private void setVectorlineColor(int color) {
		if(viewManager != null) {
			viewManager.setVectorlineColor(color);
		}
	}

	private void setVectorlineWidthDefault() {
		if(viewManager != null) {
			viewManager.setVectorlineWidth(2);
		}
	}

	public final void setLineWidth(float value) {
		if(viewManager != null) {
			viewManager.setLineWidth(value);
		}
	}

	private boolean switchShowModeOnTap(float x,float y) {
		if(eagleMapEnabled) {
			boolean clicked = isEagleMapClicked(x, y);
			// Tapping the eagle map while not in mode 2 opens mode 2, tapping it in mode 2 returns
			// to mode 1, and tapping elsewhere gives mode 3; for example, a tap inside while in
			// mode 1 yields 2.
			updateMapShowMode(clicked && currentShowMode!=2 ?
                    2 :
                    clicked ? 1 : 3);
			return clicked;
		}
		return false;
	}

	private void applyCameraDegree(float degree) {
		if(viewManager != null) {
			viewManager.setCameraDegree(degree);
		}
	}

	private void applyCustomCameraImage(int imgType,byte[] pixData,int pixLength,float ratioX,float ratioY) {
		if(viewManager != null) {
			viewManager.setCustomCameraImage(imgType,pixData,pixLength,ratioX,ratioY);
		}
	}

	private void initNativeView(float screenCalibrationFactor,int nativeKey,boolean legacyRenderer) {
		if(viewManager != null) {
			viewManager.nativeInit(observer,screenCalibrationFactor,nativeKey,legacyRenderer);
		}
	}

	private void destroyEngine() {
		if(viewManager != null) {
			viewManager.nativeDestroy();
		}
	}

	private void activateWithMapEngine(long nativeKey) {
		if(viewManager != null) {
			viewManager.activate(nativeKey);
		}
	}

	private void deactivateEngine() {
		if(viewManager != null) {
			viewManager.deactivate();
		}
	}

	private void applyMapViewPadding(CoreMapViewPadding padding) {
		if(viewManager != null) {
			viewManager.updateMapViewPadding(padding);
		}
	}

	private void beginAnimation() {
		if(viewManager != null) {
			viewManager.beginAnimationTask();
		}
	}

	private void endAnimation() {
		if(viewManager != null) {
			viewManager.endAnimationTask();
		}
	}

	public final void postBeginAnimation() {
		// Posted to the event handler and skipped if the view is no longer registered when it
		// runs; postEndAnimation below works the same way.
		mEventHandler.post(new Runnable() {
			@Override
			public void run() {
				if(registered) {
					beginAnimation();
				}
			}
		});
	}

	public final void postEndAnimation() {
		mEventHandler.post(new Runnable() {
			@Override
			public void run() {
				if(registered) {
					endAnimation();
				}
			}
		});
	}

	public final void performPreRenderTasks() {
		if(viewManager != null) {
			// Reached each frame through the runnable posted from onDrawFrame in init.
			viewManager.performTasksBeforeFrameRendering();
		}
	}

	public final void handleLongPress(float x,float y) {
		if(viewManager != null) {
			viewManager.onLongPress(x, y);
		}
	}

	public final void handleSingleTap(float x,float y) {
		if(viewManager != null) {
			viewManager.onClick(x, y);
		}
	}

    @Override
    public void onRequest(AMapAppRequestParam requestParam) {
		// Serves a request from the engine's custom images when the URL matches one, returning
		// premultiplied data at scale 1.0; otherwise, or with no callback, the base class handles
		// the request.
		if(requestParam != null && requestParam.getUrl() != null && viewManager != null) {
			ResourceCallback callback = requestParam.getCallback();
			CoreTexture texture = viewManager.getCustomImage(requestParam.getUrl());
			if(texture != null && callback != null) {
				AMapAppResourceItem item = new AMapAppResourceItem();
				item.setData(texture.data);
				item.setImageWidth(texture.width);
				item.setImageHeight(texture.height);
				item.setSize(texture.data.length);
				item.setPreAlpha(true);
				item.setImageScale(1.0f);
				item.setResourceType(1);
				callback.callSuccess(item);
				return;
			}
		}
		super.onRequest(requestParam);
    }
}
