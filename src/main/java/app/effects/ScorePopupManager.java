/*
 * Queues popups and plays them one after another inside a bounds rectangle. addPopup appends a
 * popup sized by its kind and centred in the bounds. update walks the queue from the front and
 * ages each popup whose hold has ended, stopping at the first one still on hold. A popup grows in
 * over 50 units, plays a sound once at full size, and from age 550 to 2000 rises to the top of the
 * bounds while fading out. It is removed on the next update after reaching 2000. setBounds must be
 * called before addPopup.
 */
package app.effects;

import android.graphics.Rect;
import android.graphics.RectF;

import app.core.render.BoardView;
import app.core.game.services.AppServices;

import java.util.LinkedList;
import java.util.ListIterator;

public class ScorePopupManager {
	
	public static enum PopupKind {
		NUEVO_RECORD,
		COMBO,
		X2,
		X3,
		X4,
		X5
	};
	
	public class Popup {
		
		float maxScale;
		float scale;
		float centerX;
		float y;
		float startY;
		float endY;
		float alpha;
		long age;
		long holdTime;
		boolean announced;
		PopupKind kind;
		
		Popup(PopupKind kind) {
			this.kind = kind;
		}
		
		public float getAlpha() {
			return alpha;
		}
		
		public float getScale() {
			return scale;
		}

		public PopupKind getKind() {
			return kind;
		}
		
		public float getCenterX() {
			return centerX;
		}
		
		public float getY() {
			return y;
		}
		
		public boolean isHolding() {
			return holdTime > 0;
		}
		
	}
	
	/**
	 * Indexed by PopupKind ordinal, so the order must match the enum. Each entry is a fraction of
	 * the bounds width.
	 */
	private static final float[] SCALES = new float[] {
		1f, 0.75f, 0.4f, 0.4f, 0.4f, 0.4f
	};	

	private RectF bounds;
	public LinkedList<Popup> popups;
	
	ScorePopupManager() {
		popups = new LinkedList<ScorePopupManager.Popup>();
	}
	
	void setBounds(BoardView boardView, Rect boundsRect) {
		RectF boundsRectF = new RectF();
		boardView.toRectF(boundsRect, boundsRectF);
		this.bounds = boundsRectF;
	}
	
	void addPopup(PopupKind kind) {
		Popup popup = new Popup(kind);
		popup.age = 0;
		popup.scale = 0;
		popup.maxScale = bounds.width() * SCALES[popup.kind.ordinal()];
		popup.centerX = bounds.left + bounds.width() / 2f;
		popup.y = bounds.top + bounds.height() / 2f;
		popup.startY = popup.y;
		popup.endY = bounds.top;
		popup.alpha = 1f;
		popup.holdTime = 550;
		popup.announced = false;
		popups.addLast(popup);
	}
	
	void update(long delta) {
		ListIterator<Popup> iterator = popups.listIterator();
		boolean holding = true;
		while (iterator.hasNext()) {
			Popup popup = iterator.next();
			// Popups behind one that is still on hold are left untouched
			if (holding == true) {
				// A popup that reached 2000 on an earlier pass is dropped here, before any hold is
				// checked.
				if (popup.age >= 2000) {
					iterator.remove();
					continue;
				}
				if (popup.holdTime > 0) {
					// A popup alone in the queue skips its hold. Holds only count down while other
					// popups are queued.
					if (popups.size() == 1) {
						popup.holdTime = 0;
					} else {
						popup.holdTime -= delta;
					}
				}
				if (popup.holdTime <= 0) {
					// Time left over after the hold goes into the animation
					if (popup.holdTime < 0) {
						// With holdTime 20 and delta 50, holdTime becomes -30, so the popup ages
						// by the leftover 30.
						delta = -popup.holdTime;
						popup.holdTime = 0;
					}
					popup.age += delta;
					if (popup.age > 2000) {
						popup.age = 2000;
					}
					if (popup.age < 50) {
						popup.scale = popup.maxScale * popup.age / 50;
					} else {
						if (popup.announced == false) {
							// The announced flag makes the sound play only once per popup.
							AppServices.popup.play();
							popup.announced = true;
						}
						popup.scale = popup.maxScale;
						if (popup.age >= 550) {
							// percent maps age 550 to 2000 onto 0 to 1. At age 1275 it is
							// 725/1450, which is 0.5, so y is halfway to the top and alpha is 0.5.
							float percent = ((float)(popup.age - 50 - 500) / (2000 - 50 - 500));
							popup.y = popup.startY + (popup.endY - popup.startY) * percent;
							popup.alpha = 0 + (1 - 0) * (1 - percent);
						}
					}
				} else {
					holding = false;
				}
			}
		}
	}

	void clear() {
		popups.clear();
	}
	
}
