package app.effects;

import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import app.core.game.services.AppServices;
import app.core.render.BoardView;

/**
 * Sequence of pieces lying in the tray.
 */
public class SlotTray
{
	private GameController owner;

	/**
	 * Bounding rectangle.
	 */
	RectF bounds;

	/**
	 * Pieces arranged in the tray.
	 */
	Piece[] slots;

	/**
	 * Final destination points of the slots.
	 */
	PointF[] targets;

	/**
	 * Starting points of the slide-in animation, to the right of the tray.
	 */
	private PointF[] origins;

	/**
	 * Time elapsed in the current animation.
	 */
	private long elapsed;

	/**
	 * Duration of the slide-in animation.
	 */
	private long duration;


	/**
	 * Creates a new empty slot tray.
	 */
	SlotTray( GameController owner, long duration )
	{
		this.owner = owner;

		// set up slots
		this.bounds = new RectF();
		// The tray always has three slots; clearSlots and layoutSlots loop to the same fixed
		// count.
		this.slots = new Piece[3];
		this.targets = new PointF[3];
		this.origins = new PointF[3];
		for ( int i = 0; i < 3; i++ )
		{
			this.targets[i] = new PointF();
			this.origins[i] = new PointF();
		}
		this.duration = duration;
		// Starting with elapsed equal to duration means no animation runs until refill
		// is called.
		this.elapsed = this.duration;
	}


	/**
	 * Writes the state of the slot tray.
	 *
	 * @param out Output stream.
	 */
	void writeSlots( DataOutputStream out ) throws IOException
	{
		for ( Piece slot: this.slots )
		{
			if ( slot != null )
			{
				// Each slot is preceded by a presence flag so readSlots knows whether a piece
				// follows.
				out.writeBoolean( true );
				slot.write( out );
			}
			else
			{
				out.writeBoolean( false );
			}
		}
	}


	/**
	 * Fills the tray with new pieces and starts their slide-in animation.
	 */
	void refill()
	{
		this.elapsed = 0;
		// Replaces the slot array with the owner's new pieces; the loop below expects every slot
		// to be non-null.
		this.slots = this.owner.generatePieces();
		for ( int i = 0; i < this.slots.length; i++ )
		{
			Piece slot = this.slots[i];
			// New pieces start at their off-screen origins and slide to their targets as advance
			// is called.
			slot.posX = this.origins[i].x;
			slot.posY = this.origins[i].y;
		}
		AppServices.trayRefilled.play();
	}


	/**
	 * @return {@code true} if all animations are completed.
	 */
	boolean isFinished()
	{
		// Exact equality works because advance clamps elapsed to duration.
		return this.elapsed == this.duration;
	}


	/**
	 * @return returns {@code true} if all slots are empty.
	 */
	boolean isEmpty()
	{
		for ( Piece slot : this.slots )
		{
			if ( slot != null )
			{
				return false;
			}
		}
		return true;
	}


	/**
	 * Clears all slots.
	 */
	void clearSlots()
	{
		this.elapsed = this.duration;
		for ( int i = 0; i < 3; i++ )
		{
			this.slots[i] = null;
		}
	}


	/**
	 * Reads the state of slot tray.
	 *
	 * @param in Input stream.
	 */
	void readSlots( DataInputStream in ) throws IOException
	{
		for ( int i = 0; i < this.slots.length; i++ )
		{
			boolean filled = in.readBoolean();
			if ( filled )
			{
				// Slots are read in the same order and with the same flags that writeSlots writes.
				this.slots[i] = new Piece( in );
			}
			else
			{
				this.slots[i] = null;
			}
		}
	}


	/**
	 * Lays out slots in the given frame.
	 *
	 * @param view Board where piece will be rendered.
	 * @param viewFrame View frame rect.
	 */
	void layoutSlots( BoardView view, Rect viewFrame )
	{
		PointF topLeft = new PointF();
		PointF rightBottom = new PointF();
		view.screenToWorld( viewFrame.left, viewFrame.top, topLeft );
		view.screenToWorld( viewFrame.right, viewFrame.bottom, rightBottom );
		this.bounds.set( topLeft.x, topLeft.y, rightBottom.x, rightBottom.y );

		float shapeSpacing = ( this.bounds.right - this.bounds.left ) / 3;
		float from = topLeft.x + shapeSpacing / 2f;
		float slotHeight = 82.5f;
		// slotHeight out of 371 units of the frame height is left above the slots; d is the
		// vertical middle of the remaining area.
		float r = topLeft.y - ( topLeft.y - rightBottom.y ) * ( slotHeight ) / 371f;
		float d = r - ( r - rightBottom.y ) / 2;
		for ( int i = 0; i < 3; i++ )
		{
			this.targets[i].set( from, d );
			from += shapeSpacing;
			// The origin sits one tray width to the right of the target, so every piece travels
			// the same distance.
			this.origins[i].x = this.bounds.right + this.targets[i].x;
			this.origins[i].y = this.targets[i].y;
		}
	}


	/**
	 * @return the slots.
	 */
	public Piece[] getSlots()
	{
		return this.slots;
	}


	/**
	 * Called between the frames.
	 *
	 * @param dt Time passed since the previous call.
	 */
	void advance( long dt )
	{
		if ( isFinished() )
		{
			return;
		}

		// establish whether we should continue moving the pieces towards their slots or they're
		// already there
		this.elapsed += dt;
		if ( this.elapsed >= this.duration )
		{
			// Clamping makes isFinished true and places pieces exactly on their targets despite a
			// large dt.
			this.elapsed = this.duration;
			for ( int i = 0; i < this.slots.length; i++ )
			{
				// Only x is animated; y was set to the target height when the pieces were placed.
				this.slots[i].posX = this.targets[i].x;
			}
			return;
		}

		// lerp
		float t = ( float )this.elapsed / this.duration;
		for ( int i = 0; i < this.slots.length; i++ )
		{
			this.slots[i].posX = this.origins[i].x + ( targets[i].x - origins[i].x ) * t;
		}
	}
}
