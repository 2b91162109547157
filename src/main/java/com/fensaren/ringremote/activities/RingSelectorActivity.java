package com.fensaren.ringremote.activities;

import android.animation.Animator;
import android.app.Activity;
import android.graphics.Point;
import android.os.Bundle;
import android.os.Handler;
import android.support.wearable.view.GridViewPager;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fensaren.ringremote.R;
import com.fensaren.ringremote.adapters.RingActionAdapter;
import com.fensaren.ringremote.fragments.RingActionFragment;
import com.fensaren.ringremote.helpers.CommunicationHelper;
import com.fensaren.ringremote.helpers.RingType;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.wearable.MessageApi;
import com.google.android.gms.wearable.MessageEvent;
import com.google.android.gms.wearable.Node;
import com.google.android.gms.wearable.NodeApi;
import com.google.android.gms.wearable.Wearable;

/**
 * Main page which allows the user to decide which mode of ring to put his phone in.
 */
public class RingSelectorActivity extends Activity implements RingActionFragment.RingActionInterface, GoogleApiClient.ConnectionCallbacks, MessageApi.MessageListener, NodeApi.NodeListener
{
	//region Constants
	/**
	 * The duration of the fading animation for the parent action layout.
	 */
	private static final long DURATION_LOADING_FADE = 300;
	//endregion

	//region Fields
	/**
	 * The application's GridViewPager adapter.
	 */
	private RingActionAdapter m_adapter = null;

	/**
	 * The width of the display on the 0 rotation.
	 */
	private float m_displayWidth = 0.0f;

	/**
	 * The height of the display on the 0 rotation.
	 */
	private float m_displayHeight = 0.0f;

	/**
	 * The impact of the background parallax scrolling when the user scrolls.
	 */
	private float m_parallaxImpact = 0.0f;

	/**
	 * The Google API Client.
	 */
	private GoogleApiClient m_client = null;

	/**
	 * The device's current ring type.
	 */
	private RingType m_type = null;

	/**
	 * The background image view for scrolling between ring modes.
	 */
	private ImageView m_ivBackgroundMode = null;

	/**
	 * The background image view for scrolling between volume options.
	 */
	private ImageView m_ivBackgroundVolume = null;

	/**
	 * The main (and only) view pager.
	 */
	private GridViewPager m_vPager = null;

	/**
	 * The horizontal pages for ring mode.
	 */
	private LinearLayout m_vPageParentMode = null;

	/**
	 * The horizontal pages for volume options.
	 */
	private LinearLayout m_vPageParentVolume = null;

	/**
	 * The image views which indicate the current page for ring modes.
	 */
	private ImageView[] m_ivPagesMode = null;

	/**
	 * The image views which indicate the current page for volume options.
	 */
	private ImageView[] m_ivPagesVolume = null;

	/**
	 * The text view which indicates that the device is not connected.
	 */
	private TextView m_lblNoConnection = null;

	/**
	 * The progress bar which indicates that the device is loading/connecting.
	 */
	private ProgressBar m_pbLoading = null;

	/**
	 * The parent view which indicates and ring/volume actions are loading.
	 */
	private RelativeLayout m_vActionLoading = null;

	/**
	 * The progress bar which indicates that ring/volume actions are loading.
	 */
	private ProgressBar m_pbActionLoading = null;

	/**
	 * The parent view of <code>m_vActionLoading</code> that helps to show the user that
	 * something is occurring in the background.
	 */
	private RelativeLayout m_vActionLoadingParent = null;
	//endregion

	//region Overridden Methods

	/**
	 * {@see android.app.Activity#onCreate(android.os.Bundle)}
	 */
	@Override
	protected void onCreate(Bundle savedInstance)
	{
		// The layout must be set before any findViewById call below, or every lookup returns null.
		super.onCreate(savedInstance);
		setContentView(R.layout.activity_ring_selector);

		// set the class-level screen dimensions.
		Point displaySize = new Point();
		// The display size is read in pixels and sizes the backgrounds and the vertical position
		// of the page indicators.
		getWindowManager().getDefaultDisplay().getSize(displaySize);
		m_displayWidth = displaySize.x;
		m_displayHeight = displaySize.y;

		// determine the flat parallax impact on the screen when the user scrolls.
		m_parallaxImpact = getResources().getDimension(R.dimen.parallax_impact);

		// set the class-level control references.
		m_ivBackgroundMode = (ImageView) findViewById(R.id.ivParallaxMode);
		m_ivBackgroundVolume = (ImageView) findViewById(R.id.ivParallaxVolume);
		m_vPager = (GridViewPager) findViewById(R.id.vPager);
		m_vPageParentMode = (LinearLayout) findViewById(R.id.vModePages);
		m_vPageParentVolume = (LinearLayout) findViewById(R.id.vVolumePages);
		m_ivPagesMode = new ImageView[3];
		m_ivPagesMode[0] = (ImageView) findViewById(R.id.ivModePage1);
		m_ivPagesMode[1] = (ImageView) findViewById(R.id.ivModePage2);
		m_ivPagesMode[2] = (ImageView) findViewById(R.id.ivModePage3);
		m_ivPagesVolume = new ImageView[2];
		m_ivPagesVolume[0] = (ImageView) findViewById(R.id.ivVolumePage1);
		m_ivPagesVolume[1] = (ImageView) findViewById(R.id.ivVolumePage2);
		m_lblNoConnection = (TextView) findViewById(R.id.lblNoConnection);
		m_pbLoading = (ProgressBar) findViewById(R.id.vLoadIndicator);
		m_vActionLoading = (RelativeLayout) findViewById(R.id.vActionLoading);
		m_pbActionLoading = (ProgressBar) findViewById(R.id.pbActionLoading);
		m_vActionLoadingParent = (RelativeLayout) findViewById(R.id.vActionLoadingParent);

		// set up and bind the grid view pager adapter.
		m_adapter = new RingActionAdapter(this, getFragmentManager());
		m_vPager.setAdapter(m_adapter);

		// set the grid view pager's event listeners.
		m_vPager.setOnPageChangeListener(new GridViewPager.OnPageChangeListener()
		{
			@Override
			public void onPageScrolled(int row, int column, float rowOffset, float columnOffset, int rowOffsetPixels, int columnOffsetPixels)
			{
				scrollBackground(row, column, rowOffset, columnOffset);
			}

			@Override
			public void onPageSelected(int row, int column) {}

			@Override
			public void onPageScrollStateChanged(int state)
			{
				// once the scroll has stopped, update the paging indicator if applicable.
				if (state == GridViewPager.SCROLL_STATE_IDLE)
				{
					// Row 0 uses the mode indicators and any other row uses the volume ones. They
					// refresh only once scrolling goes idle, never mid-swipe.
					updatePagingIndicators(m_adapter.getFocusedRow() == RingActionAdapter.ROW_RING_MODE
							? m_ivPagesMode
							: m_ivPagesVolume, m_adapter.getFocusedColumn());
				}
			}
		});

		// run some calculations to determine the appropriate size for the background view.
		FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) m_ivBackgroundMode.getLayoutParams();
		params.height = (int) m_displayHeight;
		// Each background is wider than the screen by one parallax step per column. For example,
		// with a 320 px display, 3 columns and a 20 px step, the width is 380 px, and the last
		// column shifts it only to -40.
		params.width = (int) (m_displayWidth + (m_adapter.getColumnCount(RingActionAdapter.ROW_RING_MODE) * m_parallaxImpact));
		m_ivBackgroundMode.setLayoutParams(params);

		// set the background image view's default visibility states.
		m_ivBackgroundMode.setX(0);
		m_ivBackgroundMode.setAlpha(1.0f);

		// do the same calculations for the volume options.
		params = (FrameLayout.LayoutParams) m_ivBackgroundVolume.getLayoutParams();
		params.height = (int) m_displayHeight;
		params.width = (int) (m_displayWidth + (m_adapter.getColumnCount(RingActionAdapter.ROW_VOLUME) * m_parallaxImpact));
		m_ivBackgroundVolume.setLayoutParams(params);

		// set the background image view's default visibility states.
		m_ivBackgroundVolume.setX(0);
		// The volume indicators start one screen height down, off screen, until a vertical scroll
		// brings them up.
		m_vPageParentVolume.setY(m_displayHeight);

		// create and store the GoogleAPI client.
		m_client = new GoogleApiClient.Builder(this)
				.addApi(Wearable.API)
				.addConnectionCallbacks(this)
				.build();
	}

	/**
	 * {@see android.app.Activity#onStart()}
	 */
	@Override
	public void onStart()
	{
		super.onStart();

		// connect the GoogleApiClient.
		m_client.connect();
	}

	/**
	 * {@see android.app.Activity#onStop()}
	 */
	@Override
	public void onStop()
	{
		// Listeners are removed while the client still exists and before it disconnects.
		// onConnected adds them again on every reconnect.
		Wearable.MessageApi.removeListener(m_client, this);
		Wearable.NodeApi.removeListener(m_client, this);
		m_client.disconnect();

		super.onStop();
	}

	/**
	 * {@see com.fensaren.ringremote.fragments.RingActionFragment.RingActionInterface}
	 */
	@Override
	public void actionClicked(RingActionFragment.RingAction action)
	{
		// A null ring type marks a volume action. Only ring-mode changes lock the UI and wait for
		// a result.
		RingType type = action.toRingType();

		// if the user clicked a ring mode.
		if (type != null)
		{
			// lock the UI while waiting for a response to our communication.
			setUiLoadingState(true);

			// send the ring type to the companion device.
			CommunicationHelper.sendRingType(this, type, -1, new CommunicationHelper.AsynchronousTransmitResult()
			{
				// Passing a null literal to show resolves to the String overload, because an int
				// parameter cannot take null.
				@Override
				public void asyncMessageTransmitSucceeded(int threadIdentifier)
				{
					// show the user that it worked (animation type 1).
					WearAnimationActivity.show(RingSelectorActivity.this, 1, null);

					// allow a moment for the UI to show the check mark then unlock the UI.
					new Handler().postDelayed(new Runnable()
					{
						@Override
						public void run()
						{
							// The 100 ms delay lets the confirmation screen appear before the
							// overlay fades and touches are allowed again.
							setUiLoadingState(false);
						}
					}, 100);
				}

				@Override
				public void asyncDataApiSyncSucceeded(int threadIdentifier) { }

				@Override
				public void asyncDataApiSyncFailed(int threadIdentifier) { }

				// On failure the UI is only unlocked; the user gets no confirmation or error
				// screen.
				@Override
				public void asyncMessageTransmitFailed(int threadIdentifier)
				{
					// unlock the UI.
					setUiLoadingState(false);
				}
			});
		}
		// or the user wants to change the volume.
		else
		{
			// send the volume up/down request to the connected device.
			CommunicationHelper.sendVolumeChange(this, action == RingActionFragment.RingAction.VOLUME_UP, -1, null);
		}
	}

	/**
	 * {@see com.google.android.gms.common.api.GoogleApiClient.ConnectionCallbacks}
	 */
	@Override
	public void onConnected(Bundle connectionHint)
	{
		// the GoogleAPI Client is ready, set the listeners to get and forward data.
		Wearable.MessageApi.addListener(m_client, this);
		// These listeners are active only between connect and onStop, matching the removal there.
		Wearable.NodeApi.addListener(m_client, this);

		// get the ring types from the connected nodes.
		PendingResult<NodeApi.GetConnectedNodesResult> connectResult
				= Wearable.NodeApi.getConnectedNodes(m_client);

		// Only the first connected node is passed on. An empty node list shows the no-connection
		// state.
		connectResult.setResultCallback(new ResultCallback<NodeApi.GetConnectedNodesResult>()
		{
			@Override
			public void onResult(NodeApi.GetConnectedNodesResult getConnectedNodesResult)
			{
				// if there is at least one connected peer...
				if (getConnectedNodesResult.getNodes().size() > 0)
				{
					// notify the caller that a connection exists.
					onPeerConnected(getConnectedNodesResult.getNodes().get(0));
				}
				// or there isn't a connected peer...
				else
				{
					// notify the caller that there isn't a peer connected.
					onPeerDisconnected(null);
				}
			}
		});
	}

	/**
	 * {@see com.google.android.gms.common.api.GoogleApiClient.ConnectionCallbacks}
	 */
	@Override
	public void onConnectionSuspended(int cause) { }

	/**
	 * {@see com.google.android.gms.wearable.MessageApi.MessageListener}
	 */
	@Override
	public void onMessageReceived(MessageEvent messageEvent)
	{
		// try to parse the RingType from the given event.
		RingType updatedType = CommunicationHelper.parseRingType(messageEvent);

		// if a RingType was received.
		if (updatedType != null)
		{
			//cache the retrieved type.
			m_type = updatedType;
			CommunicationHelper.cacheRingType(this, updatedType);

			// run the UI changes on the UI thread.
			runOnUiThread(new Runnable()
			{
				// m_type is read when this runs, not when it was posted, so a later message may
				// already have replaced it.
				@Override
				public void run()
				{
					// show that we're connected.
					setUiConnectivityState(true);

					// unlock the UI.
					setUiLoadingState(false);

					// if the user is viewing the modes page on a different mode, snap to the
					// received ring type.
					if (m_adapter.getFocusedRow() == RingActionAdapter.ROW_RING_MODE
							&& (m_adapter.getFocusedColumn() != m_adapter.getColumnPosition(m_type)))
					{
						// This snaps with animation, and the indicators are set directly rather
						// than waiting for the idle scroll state.
						m_vPager.setCurrentItem(RingActionAdapter.ROW_RING_MODE, m_adapter.getColumnPosition(m_type), true);
						updatePagingIndicators(m_ivPagesMode, m_adapter.getColumnPosition(m_type));
						setUiConnectivityState(true);
					}
				}
			});
		}
	}

	/**
	 * {@see com.google.android.gms.wearable.NodeApi.NodeListener}
	 */
	@Override
	public void onPeerConnected(Node node)
	{
		// try to get the cached phone ring type.
		m_type = CommunicationHelper.getCachedRingType(this);

		// if we have a cached type.
		if (m_type != null)
		{
			// use this type to set up the UI.
			runOnUiThread(new Runnable()
			{
				// The connected state is shown here only when a cached type exists. Otherwise it
				// waits for the reply handled in onMessageReceived.
				@Override
				public void run()
				{
					// if the user is sitting on the RingMode screen, snap to the received ring type.
					if (m_adapter.getFocusedRow() == RingActionAdapter.ROW_RING_MODE)
					{
						// On connect the pager jumps to the cached mode without animation.
						m_vPager.setCurrentItem(RingActionAdapter.ROW_RING_MODE, m_adapter.getColumnPosition(m_type), false);
						updatePagingIndicators(m_ivPagesMode, m_adapter.getColumnPosition(m_type));
					}

					setUiConnectivityState(true);
				}
			});
		}
		// or we don't have a cache type.
		else
		{
			// request a synchronization with the peer.
			CommunicationHelper.sendIdentifyRingTypeRequest(this, -1, null);
		}
	}

	/**
	 * {@see com.google.android.gms.wearable.NodeApi.NodeListener}
	 */
	@Override
	public void onPeerDisconnected(Node node)
	{
		// show that we're not connected.
		runOnUiThread(new Runnable()
		{
			@Override
			public void run()
			{
				// This is also called with a null node when no peers are found; the node is never
				// read.
				setUiConnectivityState(false);
			}
		});
	}
	//endregion

	//region Private Methods
	/**
	 * Changes the image being used to reflect the user's current page (from the given
	 * image views).
	 *
	 * @param pages The images to update.
	 * @param focusedIdx The index that represents the focused view in <code>pages</code>.
	 */
	private void updatePagingIndicators(ImageView[] pages, int focusedIdx)
	{
		// if we have page.
		if (pages != null && pages.length > 0 && focusedIdx >= 0 && focusedIdx < pages.length)
		{
			// iterate through each page.
			for (int idx = 0; idx < pages.length; idx++)
			{
				// if this is the focused index, inflate it!
				pages[idx].setImageResource((idx == focusedIdx)
						? R.drawable.indicator_large
						: R.drawable.indicator_small);
			}
		}
	}

	/**
	 * Scrolls the background of the ring selector page.
	 *
	 * @param currRow The current row selection.
	 * @param currCol The current column selection.
	 * @param rowOffset The row scroll offset (mostly used for vertical scroll).
	 * @param colOffset The column scroll offset (mostly used for the horizontal scroll).
	 */
	private void scrollBackground(int currRow, int currCol, float rowOffset, float colOffset)
	{
		// if both background views have been initialized.
		if (m_ivBackgroundMode != null && m_ivBackgroundVolume != null)
		{
			// if the user is scrolling vertically, adjust the background visibility as well as
			// effects to each item on the page.
			if (rowOffset != 0)
			{
				// if the current row is at the top of the ring mode screen.
				if (currRow == RingActionAdapter.ROW_RING_MODE)
				{
					// fade out ring mode as the user scrolls away from it.
					m_ivBackgroundMode.setAlpha(rowOffset > 0 ? 1.0f - rowOffset : 1.0f);
				}
				else if (currRow == RingActionAdapter.ROW_VOLUME)
				{
					// Vertical scrolling from the volume row keeps the mode background fully
					// hidden. From the mode row, only downward offsets fade it.
					m_ivBackgroundMode.setAlpha(0.0f);
				}

				// the y value for the option text is going to be a factor of its current position
				// as well as the user's offset.
				float newYPos = -(m_displayHeight * rowOffset) - (m_displayHeight * currRow);

				// calculate other y-positions...
				newYPos += m_displayHeight - getResources().getDimension(R.dimen.menu_image_padding) - m_vPageParentMode.getHeight();
				// The mode indicators sit at the bottom of the screen and follow the vertical
				// scroll. For example, with H=320, 10 px padding and a 20 px tall parent, row 0 at
				// rest gives 290, and row 1 at rest gives -30.
				m_vPageParentMode.setY(newYPos);
				newYPos += m_displayHeight;
				// The volume indicators always sit one screen height below the mode ones. In the
				// example above that is 610 on row 0 and 290 on row 1.
				m_vPageParentVolume.setY(newYPos);
			}
			// otherwise, the user is scrolling horizontally, and thus we want to parallax
			// the background. The ring mode background is only shown while the user is on ring mode,
			// otherwise it is hidden.
			else
			{
				// Any row other than the ring-mode row scrolls the volume background.
				ImageView imageToScroll = (currRow == RingActionAdapter.ROW_RING_MODE)
						? m_ivBackgroundMode : m_ivBackgroundVolume;

				// calculate the new background locations and update.
				float newXPos = -(m_parallaxImpact * currCol);
				// x = -step × (column + offset). For example, a 20 px step at column 1 with offset
				// 0.25 gives -25.
				newXPos -= (m_parallaxImpact * colOffset);
				imageToScroll.setX(newXPos);

				// if we scrolled the ring modes.
				if (imageToScroll == m_ivBackgroundMode)
				{
					// While the mode row scrolls horizontally, the volume background and its
					// indicators reset to the first column.
					m_ivBackgroundVolume.setX(0);
					m_ivBackgroundMode.setAlpha(1.0f);
					updatePagingIndicators(m_ivPagesVolume, 0);
				}
				// hide the ring mode background.
				else
					m_ivBackgroundMode.setAlpha(0.0f);
			}
		}
	}

	/**
	 * Changes the UI to reflect whether or not a peer is connected to the wearable (wear).
	 * @param connected Whether or not a peer is connected.
	 */
	private void setUiConnectivityState(boolean connected)
	{
		// remove the loading indicator after the first connection attempt.
		m_pbLoading.setVisibility(View.INVISIBLE);

		// show/hide the "no connection" label.
		m_lblNoConnection.setVisibility(connected ? View.INVISIBLE : View.VISIBLE);

		// show/hide the pages used to indicate paging state.
		m_vPageParentMode.setVisibility(connected ? View.VISIBLE : View.INVISIBLE);
		m_vPageParentVolume.setVisibility(connected ? View.VISIBLE : View.INVISIBLE);

		// show/hide the pager.
		m_vPager.setVisibility(connected ? View.VISIBLE : View.INVISIBLE);
	}

	/**
	 * Sets the UI into/out of a loading state.
	 *
	 * @param loading Whether or not the UI should appear in a 'loading' state.
	 */
	private void setUiLoadingState(boolean loading)
	{
		// if we're changing states....
		if (loading != isUiLoading())
		{
			// show the parent view.
			m_vActionLoadingParent.setVisibility(View.VISIBLE);
			// Pending animations are cleared so that a new state change starts from a known point.
			m_vActionLoading.clearAnimation();
			m_pbActionLoading.clearAnimation();

			// if the UI will be loading.
			if (loading)
			{
				// lock the screen and start fading in the loading UI.
				getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
				// The fade always starts from fixed alphas, so it covers the full range even if
				// the previous fade was cut short.
				m_vActionLoading.setAlpha(0.0f);
				m_pbActionLoading.setAlpha(0.0f);
				// The overlay stops at 0.7 so the page stays partly visible behind it, while the
				// spinner becomes fully opaque.
				m_vActionLoading.animate().alpha(0.7f).setDuration(DURATION_LOADING_FADE).start();
				m_pbActionLoading.animate().alpha(1.0f).setDuration(DURATION_LOADING_FADE).start();
			}
			// or the UI will not be loading.
			else
			{
				// unlock the screen and start fading out the loading UI.
				getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
				m_vActionLoading.setAlpha(0.7f);
				m_pbActionLoading.setAlpha(1.0f);
				m_vActionLoading.animate().alpha(0).setDuration(DURATION_LOADING_FADE).start();
				// The listener stays on the spinner's animator and also fires after later
				// fade-ins, and when a new lock cuts this fade-out short. The alpha and lock
				// checks below keep those from hiding the overlay.
				m_pbActionLoading.animate().alpha(0).setDuration(DURATION_LOADING_FADE).setListener(new Animator.AnimatorListener()
				{
					@Override
					public void onAnimationStart(Animator animation) { }

					@Override
					public void onAnimationEnd(Animator animation)
					{
						// if the animation completed successfully, hide the loading views.
						if (m_pbActionLoading.getAlpha() == 0 && !isUiLoading()) m_vActionLoadingParent.setVisibility(View.INVISIBLE);
					}

					@Override
					public void onAnimationCancel(Animator animation) { }

					@Override
					public void onAnimationRepeat(Animator animation) { }
				}).start();
			}
		}
	}

	/**
	 * Checks whether or not the UI is in a loading state.
	 *
	 * @return Whether or not the UI is loading.
	 */
	private boolean isUiLoading()
	{
		// The loading state is the touch lock, which is lifted as soon as the fade-out starts;
		// the parent stays visible until the fade-out ends.
		return (getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE) != 0;
	}
	//endregion
}
