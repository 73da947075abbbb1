/*
 * Detects horizontal swipes on ListView rows and removes swiped rows with an animation. On down it
 * finds the touched row and, if the callback allows, starts a velocity tracker. A move past the
 * slop that is mostly horizontal turns into a swipe, which cancels the list's own touch and drags
 * and fades the row. On lift the row either slides off and collapses through collapseAndRemove, or
 * animates back. Gesture state lives in fields, and pendingAnimations and pendingRemovals are
 * shared with CollapseEndListener to batch removals.
 */
package acr.browser.barebones.widget;

import android.animation.ValueAnimator;
import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 对ListView item的touch事件监听，横向滑动实现删除功能
 */
public class SwipeTouchListener implements View.OnTouchListener {
	// Cached ViewConfiguration and system-wide constant values
	private int touchSlop;
	/**
	 * Minimum fling speed that counts, in scaled pixels per second; it is sixteen times the system
	 * minimum, so only fast flicks dismiss.
	 */
	private int minFlingVelocity;
	private int maxFlingVelocity;
	/**
	 * The platform's short animation time in milliseconds, used for every slide, fade and
	 * collapse.
	 */
	private long animationDuration;

	// Fixed properties
	ListView listView;
	DismissCallbacks callback;
	/**
	 * Read from the list on the first touch event that finds it still below 2.
	 */
	private int viewWidth = 1; // 1 and not 0 to prevent dividing by zero

	// Transient properties
	List<PendingRemoval> pendingRemovals =new ArrayList<PendingRemoval>();
	/**
	 * Dismiss slides started but not yet fully collapsed. It is raised for each dismiss in
	 * ACTION_UP and lowered in CollapseEndListener, which reports the batch when it reaches 0.
	 */
	int pendingAnimations = 0;
	/**
	 * Set through setEnabled. It blocks new gestures on down and drag updates on move, but a lift
	 * still finishes a gesture already tracked.
	 */
	private boolean paused=false;
	private float downX;
	private float downY;
	private boolean swiping;
	private VelocityTracker velocityTracker;
	/**
	 * Package-visible so CollapseEndListener can reset it to INVALID_POSITION after reporting.
	 */
	int downPosition;
	private View downView;
	/**
	 * Signed slop subtracted from the drag offset, so the row starts moving from where the swipe
	 * was recognized instead of jumping by the slop.
	 */
	private int swipeSlop;

	/**
	 * 删除回调接口
	 */
	public interface DismissCallbacks {
		/**
		 * Asked on each down; false leaves that row unswipeable for the gesture.
		 */
		boolean canDismiss(int position);
	    /**
	     * Positions are sorted highest first before this is called.
	     */
	    void onDismiss(ListView listView, int[] reverseSortedPositions);
	}
	/**
	 * Reads the list's touch slop, fling limits and animation time once, from the list's Context.
	 */
	public SwipeTouchListener(ListView listView, DismissCallbacks callback) {
		ViewConfiguration vc = ViewConfiguration.get(listView.getContext());
		touchSlop = vc.getScaledTouchSlop();
		minFlingVelocity = vc.getScaledMinimumFlingVelocity() * 16;
		maxFlingVelocity = vc.getScaledMaximumFlingVelocity();
		animationDuration = listView.getContext().getResources().getInteger(android.R.integer.config_shortAnimTime);
		this.listView = listView;
		this.callback = callback;
  }
	/**
   * Enables or disables (pauses or resumes) watching for swipe-to-dismiss gestures.
   * @param enabled Whether or not to watch for gestures.
   */
  public void setEnabled(boolean enabled) {
	 this.paused = !enabled;
  }
  /**
   * Must be installed on the same list for pausing during scrolls to work; each call returns a new
   * listener.
   */
  public AbsListView.OnScrollListener getScrollListener() {
      return new ScrollStateListener(this);
  }
  @Override
  public boolean onTouch(View view, MotionEvent motionEvent) {
      // The width is fetched lazily because the list may not be laid out at construction; until
      // then it stays at 1.
      if (viewWidth < 2) {
    	  viewWidth = listView.getWidth();
      }

      switch (motionEvent.getActionMasked()) {
          case MotionEvent.ACTION_DOWN: {
              if (paused) {
                  return false;
              }
         
              Rect rect = new Rect();
              int childCount = listView.getChildCount();
              int[] listViewCoordinates = new int[2];
              listView.getLocationOnScreen(listViewCoordinates);
              // Raw screen coordinates minus the list's screen position give coordinates in the
              // list's own frame, matching the children's hit rectangles. For example, a touch at
              // raw (100, 600) on a list placed at (0, 400) tests (100, 200).
              int x = (int) motionEvent.getRawX() - listViewCoordinates[0];
              int y = (int) motionEvent.getRawY() - listViewCoordinates[1];
              View child;
              for (int i = 0; i < childCount; i++) {
                  child = listView.getChildAt(i);
                  child.getHitRect(rect);
              if (rect.contains(x, y)) {
                      downView = child;
                      break;
                }
              }

              // Tracking starts only on a row the callback accepts; otherwise downView is cleared,
              // and later events return early because no tracker exists.
              if (downView != null) {
                  downX = motionEvent.getRawX();
                  downY = motionEvent.getRawY();
                  downPosition = listView.getPositionForView(downView);
                  if (callback.canDismiss(downPosition)) {
                      velocityTracker = VelocityTracker.obtain();
                      velocityTracker.addMovement(motionEvent);
                  } else {
                      downView = null;
                  }
              }
              // Returning false lets the down reach the list and the row, so a plain tap still
              // clicks.
              return false;
          }

          case MotionEvent.ACTION_CANCEL: { //取消
              // Without a tracker no gesture is in progress, so there is nothing to undo.
              if (velocityTracker == null) {
                  break;
              }

              // A row dragged part of the way is animated back to rest, and then all per-gesture
              // state is reset.
              if (downView != null && swiping) {
                  downView.animate()
                          .translationX(0)
                          .alpha(1)
                          .setDuration(animationDuration)
                          .setListener(null);
              }
              velocityTracker.recycle();
              velocityTracker = null;
              downX = 0;
              downY = 0;
              downView = null;
              downPosition = ListView.INVALID_POSITION;
              swiping = false;
              break;
          }

          case MotionEvent.ACTION_UP: { //手指拿开屏幕
              if (velocityTracker == null) {
                  break;
              }

              // The animation listener gets these local copies because the fields are reset at the
              // end of this case.
              final int downPosition = this.downPosition;
              final View downView = this.downView; // downView gets null'd before animation ends
            
              float deltaX = motionEvent.getRawX() - downX;
              velocityTracker.addMovement(motionEvent);
              // Velocity is in pixels per second, the same units as the fling limits.
              velocityTracker.computeCurrentVelocity(1000);
              float absVelocityX = Math.abs(velocityTracker.getXVelocity());
              float absVelocityY = Math.abs(velocityTracker.getYVelocity());
              boolean dismiss = false;
              boolean dismissRight = false;
              // Drag rule: more than half the width, with swiping on. With viewWidth 720 the half
              // is 360, so a 361-pixel drag dismisses toward the drag's side.
              if (Math.abs(deltaX) > viewWidth / 2 && swiping) {
                  dismiss = true;
                  dismissRight = deltaX > 0;
              } else if (minFlingVelocity <= absVelocityX && absVelocityX <= maxFlingVelocity
                      && absVelocityY < absVelocityX && swiping) {
                  // dismiss only if flinging in the same direction as dragging
                  dismiss = (velocityTracker.getXVelocity() < 0) == (deltaX < 0);
                  // In the fling branch the exit side follows the fling's sign; a fling against
                  // the drag leaves dismiss false, and the row returns.
                  dismissRight = velocityTracker.getXVelocity() > 0;
              }


              // The dismiss counts as pending before its slide starts, so CollapseEndListener also
              // waits for this row.
              if (dismiss && downPosition != ListView.INVALID_POSITION) {
                  // dismiss
                  pendingAnimations++;
                  // Slides the row a full width off the chosen side while fading it out, then
                  // RemoveAnimationListener collapses it.
                  downView.animate()
                        .translationX(dismissRight ? viewWidth : -viewWidth)
                          .alpha(0)
                          .setDuration(animationDuration)
                          .setListener(new RemoveAnimationListener(this, downView, downPosition));
              } else {
                  // cancel
                  downView.animate()
                          .translationX(0)
                          .alpha(1)
                          .setDuration(animationDuration)
                          .setListener(null);
              }
              // Clearing the tracker makes any further moves or lifts of this gesture return
              // early.
              velocityTracker.recycle();
              velocityTracker = null;
              downX = 0;
              downY = 0;
              this.downView = null;
              this.downPosition = ListView.INVALID_POSITION;
              swiping = false;
              break;
          }

          case MotionEvent.ACTION_MOVE: { //手指在屏幕上稍微移动一下都会出发这个事件
              // Moves are ignored without an accepted down or while paused.
              if (velocityTracker == null || paused) {
                  break;
              }

              velocityTracker.addMovement(motionEvent);
              float deltaX = motionEvent.getRawX() - downX;
              float deltaY = motionEvent.getRawY() - downY;
              
              // Swiping starts once horizontal travel passes touchSlop and vertical travel is
              // under half of it. With a slop of 16, 30 across and 10 down qualifies, and 30
              // across and 20 down does not.
              if (Math.abs(deltaX) > touchSlop && Math.abs(deltaY) < Math.abs(deltaX) / 2) {
                  swiping = true;
                  swipeSlop = (deltaX > 0 ? touchSlop : -touchSlop);
                  // Keeps the list's parents from taking the gesture over as a scroll.
                  listView.requestDisallowInterceptTouchEvent(true);

                  // Cancel the touch of the list and its row (un-highlighting the item, no click
                  // on lift)
                  MotionEvent cancelEvent = MotionEvent.obtain(motionEvent);
                  // The cancel keeps the original event's pointer index in its action bits.
                  cancelEvent.setAction(MotionEvent.ACTION_CANCEL |
                          (motionEvent.getActionIndex()
                                  << MotionEvent.ACTION_POINTER_INDEX_SHIFT));
                  listView.onTouchEvent(cancelEvent);
                  downView.dispatchTouchEvent(cancelEvent);
                  // Recycled only after both the list and the row have handled it.
                  cancelEvent.recycle();
              }

              if (swiping) {
                  // The row follows the finger minus the slop, and alpha drops by twice the
                  // dragged fraction of the width. With viewWidth 720, a 180-pixel drag gives
                  // alpha 0.5, and 360 or more gives 0.
                  downView.setTranslationX(deltaX - swipeSlop);
                  downView.setAlpha(Math.max(0f, Math.min(1f,
                        1f - 2f * Math.abs(deltaX) / viewWidth)));
                  // Returning true consumes the move while swiping.
                  return true;
              }
              break;
          }
      }
      return false;
  }

  /**
   * Orders removals by descending position, so Collections.sort puts the highest position first;
   * positions 1 and 4 sort as 4, 1.
   */
  class PendingRemoval implements Comparable{
	    public  int position;
	    public  View view;

	    public PendingRemoval(int position, View view) {
	        this.position = position;
	        this.view = view;
	    }
		@Override
		public int compareTo(Object another) {
			return compareByPositionDesc ((PendingRemoval)another);
		}
		public int compareByPositionDesc (PendingRemoval model) {
		   return model.position - this.position; //desc
		  
		  }
	  }

	/**
	 * Animates the row's height from its current height down to 1 and records the row as a pending
	 * removal; the callback is only told once CollapseEndListener finds no animations pending.
	 */
	final void collapseAndRemove(final View downView, final int downPosition) {
      final ViewGroup.LayoutParams lp = downView.getLayoutParams();
      // This starting height is also what CollapseEndListener restores after the batch ends.
      final int originalHeight = downView.getHeight();

      ValueAnimator animator = ValueAnimator.ofInt(originalHeight, 1).setDuration(animationDuration);

      animator.addListener(new CollapseEndListener(this, originalHeight));
      animator.addUpdateListener(new HeightUpdateListener(this, lp, downView));
      // Added before the animator starts, so the end listener finds it in the list.
      pendingRemovals.add(new PendingRemoval(downPosition, downView));
      animator.start();
  }
}
