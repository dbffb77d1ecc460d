/*
 * Lets a sticker view be dragged with one finger and, when scaling is enabled, scaled and rotated
 * with two. Each event first passes through a two-finger state machine kept in a
 * MultiTouchTracker, whose ScaleRotateListener records the focus point and finger vector when a
 * pair forms. The event then goes to a GestureDetector that reports taps and long presses to
 * tapListener, and then to a one-finger drag block that moves the view only while no two-finger
 * gesture has started. The drag also shows and hides an optional delete view, brings the view to
 * front and reports press and release for views tagged with a ToolType. Translation, scale,
 * rotation and pivot are written straight to the view.
 */
package app.ui;

import android.graphics.Rect;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

/**
 * (1) Two fingers rotate and scale.
 * (2) One finger moves.
 */
public class GestureTouchListener implements View.OnTouchListener {
    /**
     * Holds the two tracked pointer ids, the span and focus values and the copied previous event;
     * shared by the two-finger block of onTouch and ScaleRotateListener.
     */
    public MultiTouchTracker touchTracker;
    /**
     * Returned by ScaleRotateListener.onPointerDown as the tracker's started flag, so when false
     * two fingers never scale or rotate and the one-finger drag keeps working.
     */
    public boolean scaleEnabled;
    public StickerEventListener stickerListener;

    public final GestureDetector gestureDetector;
    /**
     * Pointer that drives the one-finger drag; INVALID_POINTER_ID between gestures, so a MOVE with
     * no matching index does nothing.
     */
    public int activePointerId = MotionEvent.INVALID_POINTER_ID;
    /**
     * Grab point in the view's own coordinates, set on DOWN and when the dragging finger lifts;
     * MOVE does not update it.
     */
    public float lastX;
    public float lastY;
    /**
     * Optional drop target shown while a finger is down; each use below checks it for null.
     */
    public View deleteView = null;
    public ImageView deleteIcon;

    /**
     * Scratch buffers reused by containsPoint, so a hit test allocates nothing.
     */
    public int[] locationOnScreen = new int[2];
    public Rect hitRect;
    /**
     * Receives tap and long-press callbacks from TapGestureListener when set.
     */
    public TapCallback tapListener;

    /**
     * Creates a fresh tracker and gesture detector per instance, so two views with separate
     * listeners keep separate gesture state.
     */
    public GestureTouchListener(View v, RelativeLayout parentView, ImageView img, boolean enableScale, StickerEventListener listener) {
        scaleEnabled = enableScale;

        touchTracker = new MultiTouchTracker(new ScaleRotateListener());
        gestureDetector = new GestureDetector(new TapGestureListener());
        deleteView = null;
        deleteIcon = img;
        stickerListener = listener;
        hitRect = new Rect(0, 0, 0, 0);
    }

    /**
     * Returns true for every event so the view keeps receiving the whole sequence, including MOVE
     * and UP after DOWN.
     */
    @Override
    public boolean onTouch(View view, MotionEvent event) {
        // Two-finger scale and rotation tracking
        MultiTouchTracker tracker = touchTracker;
        int trackerAction = event.getActionMasked();
        // A new touch sequence always starts from a reset tracker, whatever state the last
        // sequence left behind.
        if (trackerAction == MotionEvent.ACTION_DOWN) {
            tracker.reset();
        }
        // While the tracker flags the gesture invalid, the two-finger block is skipped; taps and
        // dragging below still run.
        if (!tracker.invalidGesture) {
            // Before a pair has formed, only DOWN, UP and the arrival of a second finger matter.
            if (!tracker.started) {
                switch (trackerAction) {
                    case MotionEvent.ACTION_DOWN:
                        // The first finger down becomes pointer 0 and is marked the most recently
                        // placed.
                        tracker.activeId0 = event.getPointerId(0);
                        tracker.active0MostRecent = true;
                        break;
                    case MotionEvent.ACTION_UP:
                        tracker.reset();
                        break;
                    case MotionEvent.ACTION_POINTER_DOWN: {
                        // The old copy is recycled before a new one is obtained, returning it to
                        // MotionEvent's pool.
                        if (tracker.previousEvent != null) {
                            tracker.previousEvent.recycle();
                        }
                        tracker.previousEvent = MotionEvent.obtain(event);
                        int actionIndex = event.getActionIndex();
                        int index0 = event.findPointerIndex(tracker.activeId0);
                        tracker.activeId1 = event.getPointerId(actionIndex);
                        // If pointer 0 is missing from this event or is the finger just placed,
                        // another index is chosen through findNewActiveIndex, passing pointer 1's
                        // id and -1.
                        if (index0 < 0 || index0 == actionIndex) {
                            tracker.activeId0 = event.getPointerId(tracker.findNewActiveIndex(event, tracker.activeId1, -1));
                        }
                        tracker.active0MostRecent = false;
                        tracker.updateState(view, event);
                        // The gesture counts as started only when onPointerDown returns true,
                        // which happens exactly when scaleEnabled is set.
                        tracker.started = ((ScaleRotateListener) tracker.listener).onPointerDown(view, tracker);
                        break;
                    }
                }
            } else {
                switch (trackerAction) {
                    case MotionEvent.ACTION_UP:
                        tracker.reset();
                        break;
                    case MotionEvent.ACTION_MOVE: {
                        tracker.updateState(view, event);
                        // A move is applied only when current pressure exceeds 0.67 of the
                        // previous pressure; e.g. 0.6 after 1.0 gives a ratio of 0.6 and the frame
                        // is skipped.
                        if (tracker.currentPressure / tracker.previousPressure > 0.67f) {
                            ScaleRotateListener scaleListener = (ScaleRotateListener) tracker.listener;
                            // -1 marks a value not yet computed for this state; a span is the
                            // length of the finger difference vector, e.g. diff (30, 40) gives 50,
                            // and against a previous span of 25 the scale factor is 2.0.
                            if (tracker.scaleFactor == -1.0f) {
                                if (tracker.currentSpan == -1.0f) {
                                    float diffX = tracker.currentFingerDiffX;
                                    float diffY = tracker.currentFingerDiffY;
                                    tracker.currentSpan = (float) Math.sqrt(diffY * diffY + diffX * diffX);
                                }
                                float currentSpan = tracker.currentSpan;
                                if (tracker.previousSpan == -1.0f) {
                                    float diffX = tracker.previousFingerDiffX;
                                    float diffY = tracker.previousFingerDiffY;
                                    tracker.previousSpan = (float) Math.sqrt(diffY * diffY + diffX * diffX);
                                }
                                tracker.scaleFactor = currentSpan / tracker.previousSpan;
                            }
                            float scale = tracker.scaleFactor;
                            // Both vectors are normalized before their angles are compared, and
                            // the difference is turned into degrees: start (1, 0) and current (0,
                            // 1) give 90.
                            UnitPointF startVector = scaleListener.startVector;
                            UnitPointF currentVector = tracker.currentVector;
                            startVector.normalize();
                            currentVector.normalize();
                            float deltaAngle = (float) ((Math.atan2(currentVector.y, currentVector.x)
                                    - Math.atan2(startVector.y, startVector.x)) * (180.0 / Math.PI));
                            // Translation comes from the focus point's offset from where the pair
                            // formed, not from the last move.
                            float deltaX = tracker.focusX - scaleListener.startX;
                            float deltaY = tracker.focusY - scaleListener.startY;
                            float pivotX = scaleListener.startX;
                            float pivotY = scaleListener.startY;
                            // Scale and rotation act around the pivot, so the origin is mapped
                            // through the matrix before and after the pivot changes and the
                            // translation is reduced by how far it moved.
                            if (view.getPivotX() != pivotX || view.getPivotY() != pivotY) {
                                // Keep the view in place while moving its pivot
                                float[] prevPoint = {0.0f, 0.0f};
                                view.getMatrix().mapPoints(prevPoint);
                                view.setPivotX(pivotX);
                                view.setPivotY(pivotY);
                                float[] currPoint = {0.0f, 0.0f};
                                view.getMatrix().mapPoints(currPoint);
                                float offsetX = currPoint[0] - prevPoint[0];
                                float offsetY = currPoint[1] - prevPoint[1];
                                view.setTranslationX(view.getTranslationX() - offsetX);
                                view.setTranslationY(view.getTranslationY() - offsetY);
                            }
                            moveView(view, deltaX, deltaY);
                            // Scale is multiplied by the factor and clamped to 0.5–10, e.g. 4.0 ×
                            // 3.0 = 12 becomes 10; X and Y stay equal.
                            float newScale = Math.max(0.5f, Math.min(10.0f, view.getScaleX() * scale));
                            view.setScaleX(newScale);
                            view.setScaleY(newScale);
                            // Rotation is wrapped into −180 to 180, e.g. 170 + 30 = 200 becomes
                            // −160.
                            float rotation = view.getRotation() + deltaAngle;
                            if (rotation > 180.0f) {
                                rotation -= 360.0f;
                            } else if (rotation < -180.0f) {
                                rotation += 360.0f;
                            }
                            view.setRotation(rotation);
                            if (!scaleEnabled) {
                                tracker.previousEvent.recycle();
                                tracker.previousEvent = MotionEvent.obtain(event);
                            }
                        }
                        break;
                    }
                    case MotionEvent.ACTION_CANCEL:
                        tracker.reset();
                        break;
                    // Another finger while a pair is active: the tracker is reset and re-paired,
                    // keeping the more recently placed of the old pair as pointer 0 and the new
                    // finger as pointer 1, then onPointerDown captures fresh start values.
                    case MotionEvent.ACTION_POINTER_DOWN: {
                        int oldActiveId0 = tracker.activeId0;
                        int oldActiveId1 = tracker.activeId1;
                        tracker.reset();
                        tracker.previousEvent = MotionEvent.obtain(event);
                        tracker.activeId0 = tracker.active0MostRecent ? oldActiveId0 : oldActiveId1;
                        tracker.activeId1 = event.getPointerId(event.getActionIndex());
                        tracker.active0MostRecent = false;
                        // Falls back to another pointer when the kept id is absent from the event
                        // or equals the new finger's id.
                        if (event.findPointerIndex(tracker.activeId0) < 0 || tracker.activeId0 == tracker.activeId1) {
                            tracker.activeId0 = event.getPointerId(tracker.findNewActiveIndex(event, tracker.activeId1, -1));
                        }
                        tracker.updateState(view, event);
                        tracker.started = ((ScaleRotateListener) tracker.listener).onPointerDown(view, tracker);
                        break;
                    }
                    // A finger lifts: with more than two down the pair may be re-formed; with
                    // exactly two the gesture ends.
                    case MotionEvent.ACTION_POINTER_UP: {
                        int pointerCount = event.getPointerCount();
                        int actionIndex = event.getActionIndex();
                        int upPointerId = event.getPointerId(actionIndex);
                        boolean gestureEnded;
                        if (pointerCount > 2) {
                            int activeId0 = tracker.activeId0;
                            // If the lifted finger was pointer 0, another remaining finger is
                            // paired with pointer 1; when none is found the gesture ends.
                            if (upPointerId == activeId0) {
                                int newIndex = tracker.findNewActiveIndex(event, tracker.activeId1, actionIndex);
                                if (newIndex < 0) {
                                    gestureEnded = true;
                                } else {
                                    tracker.activeId0 = event.getPointerId(newIndex);
                                    tracker.active0MostRecent = true;
                                    tracker.previousEvent = MotionEvent.obtain(event);
                                    tracker.updateState(view, event);
                                    tracker.started = ((ScaleRotateListener) tracker.listener).onPointerDown(view, tracker);
                                    gestureEnded = false;
                                }
                            } else if (upPointerId != tracker.activeId1) {
                                gestureEnded = false;
                            } else {
                                // Pointer 1 lifted: another remaining finger is paired with
                                // pointer 0, or the gesture ends.
                                int newIndex = tracker.findNewActiveIndex(event, activeId0, actionIndex);
                                if (newIndex < 0) {
                                    gestureEnded = true;
                                } else {
                                    tracker.activeId1 = event.getPointerId(newIndex);
                                    tracker.active0MostRecent = false;
                                    tracker.previousEvent = MotionEvent.obtain(event);
                                    tracker.updateState(view, event);
                                    tracker.started = ((ScaleRotateListener) tracker.listener).onPointerDown(view, tracker);
                                    gestureEnded = false;
                                }
                            }
                            // With more than two fingers, the stored previous event and the
                            // tracker state are refreshed from this event whichever branch ran.
                            tracker.previousEvent.recycle();
                            tracker.previousEvent = MotionEvent.obtain(event);
                            tracker.updateState(view, event);
                        } else {
                            gestureEnded = true;
                        }
                        // Ending keeps the finger still down as pointer 0, with the focus set to
                        // its position, so a later second finger can start a new pair from it.
                        if (gestureEnded) {
                            tracker.updateState(view, event);
                            // If the lifted finger was pointer 0, the remaining one is pointer 1,
                            // and the other way round.
                            int remainingId = tracker.activeId0;
                            if (upPointerId == remainingId) {
                                remainingId = tracker.activeId1;
                            }
                            int remainingIndex = event.findPointerIndex(remainingId);
                            tracker.focusX = event.getX(remainingIndex);
                            tracker.focusY = event.getY(remainingIndex);
                            tracker.reset();
                            tracker.activeId0 = remainingId;
                            tracker.active0MostRecent = true;
                        }
                        break;
                    }
                }
            }
        }
        // Every event reaches the gesture detector, whatever the two-finger state above.
        gestureDetector.onTouchEvent(event);

        // Single-finger drag
        final int action = event.getAction();
        // Raw screen coordinates, used only to hit-test the delete targets on release, because
        // containsPoint builds screen-space rectangles.
        final int x = (int) event.getRawX();
        final int y = (int) event.getRawY();

        switch (action & event.getActionMasked()) {
            // Records the grab point and the dragging pointer, shows the delete view if one is
            // set, raises the view above its siblings and reports the press.
            case MotionEvent.ACTION_DOWN: {
                lastX = event.getX();
                lastY = event.getY();
                activePointerId = event.getPointerId(0);
                if (deleteView != null) {
                    deleteView.setVisibility(View.VISIBLE);
                }
                view.bringToFront();
                notifyStickerTouched(view, true);
                break;
            }
            case MotionEvent.ACTION_UP:
                activePointerId = MotionEvent.INVALID_POINTER_ID;

                // Unless released over the delete view (when set) or the delete icon, the view's Y
                // translation animates back to 0.
                if ((deleteView == null || !containsPoint(deleteView, x, y)) && !containsPoint(deleteIcon, x, y)) {
                    view.animate().translationY(0.0f).translationY(0.0f);
                }

                if (deleteView != null) {
                    deleteView.setVisibility(View.GONE);
                }
                notifyStickerTouched(view, false);

                break;
            // If the dragging finger lifts, the drag moves to the other of the first two pointers;
            // e.g. lifting index 0 switches to index 1 and resets the grab point to its position
            // so the view does not jump.
            case MotionEvent.ACTION_POINTER_UP: {
                final int pointerIndex = (action & MotionEvent.ACTION_POINTER_INDEX_MASK) >> MotionEvent.ACTION_POINTER_INDEX_SHIFT;
                final int pointerId = event.getPointerId(pointerIndex);
                if (pointerId == activePointerId) {
                    final int newPointerIndex = pointerIndex == 0 ? 1 : 0;
                    lastX = event.getX(newPointerIndex);
                    lastY = event.getY(newPointerIndex);
                    activePointerId = event.getPointerId(newPointerIndex);
                }
                break;
            }
            case MotionEvent.ACTION_MOVE: {
                // A -1 index means the dragging pointer is not in this event, and the move is
                // ignored.
                final int pointerIndex = event.findPointerIndex(activePointerId);
                if (pointerIndex != -1) {
                    final float currX = event.getX(pointerIndex);
                    final float currY = event.getY(pointerIndex);
                    // Event coordinates are local to the view, so once the view follows the
                    // finger, currX comes back to lastX; the difference is the movement since the
                    // last applied move.
                    if (!touchTracker.started) {
                        moveView(view, currX - lastX, currY - lastY);
                    }
                }
                break;
            }
            // Cancel only clears the dragging pointer; the delete-view hiding and release report
            // done on UP do not run here.
            case MotionEvent.ACTION_CANCEL: {
                activePointerId = MotionEvent.INVALID_POINTER_ID;
            }
        }
        return true;
    }

    /**
     * Converts a delta in the view's local coordinates into parent-space translation: mapVectors
     * applies the view's scale and rotation but not its translation, so with rotation 90 a local
     * (10, 0) adds (0, 10), and with scale 2 and no rotation it adds (20, 0).
     */
    public static void moveView(View view, float x, float y) {
        float[] v = new float[]{x, y};
        view.getMatrix().mapVectors(v);
        view.setTranslationX(view.getTranslationX() + v[0]);
        view.setTranslationY(view.getTranslationY() + v[1]);
    }

    /**
     * Reports press or release only when a StickerEventListener is set and the view's tag is a
     * ToolType; any other view is ignored.
     */
    public final void notifyStickerTouched(View view, boolean isPressed) {
        Object tag = view.getTag();
        if (stickerListener != null && tag != null && tag instanceof ToolType) {
            ToolType type = (ToolType) view.getTag();
            if (isPressed) {
                stickerListener.onStickerPressed(type);
            } else {
                stickerListener.onStickerReleased(type);
            }
        }
    }

    /**
     * Start values for the two-finger gesture, the focus point and finger vector at the moment a
     * pair forms, which later moves are measured against.
     */
    public class ScaleRotateListener extends MultiTouchTracker.TouchTrackerListener {
        public UnitPointF startVector = new UnitPointF();
        public float startX;
        public float startY;

        /**
         * Its return value becomes the tracker's started flag, so scaleEnabled alone decides
         * whether two-finger transforms run.
         */
        public boolean onPointerDown(View view, MultiTouchTracker touchTracker) {
            // Remember the focus point and span vector at the start of the gesture
            startX = touchTracker.focusX;
            startY = touchTracker.focusY;
            startVector.set(touchTracker.currentVector);
            return scaleEnabled;
        }
    }

    /**
     * Offsets the view's local drawing rect by its on-screen location to get a screen-space rect,
     * then tests the raw point against it.
     */
    public final boolean containsPoint(View view, int boundsX, int boundsY) {
        view.getDrawingRect(hitRect);
        view.getLocationOnScreen(locationOnScreen);
        hitRect.offset(locationOnScreen[0], locationOnScreen[1]);
        return hitRect.contains(boundsX, boundsY);
    }

    /**
     * Forwards single taps and long presses from the GestureDetector to tapListener when set;
     * onSingleTapUp returns true to mark the tap handled.
     */
    public final class TapGestureListener extends GestureDetector.SimpleOnGestureListener {
        public TapGestureListener() {
        }

        public boolean onSingleTapUp(MotionEvent motionEvent) {
            if (tapListener != null) {
                tapListener.onTap();
            }
            return true;
        }

        public void onLongPress(MotionEvent motionEvent) {
            super.onLongPress(motionEvent);
            if (tapListener != null) {
                tapListener.onLongPress();
            }
        }
    }

    public interface TapCallback {
        void onTap();

        void onLongPress();
    }
}
