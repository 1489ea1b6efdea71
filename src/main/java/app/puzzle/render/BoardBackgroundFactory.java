package app.puzzle.render;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;

import com.torvetro.woodblockpuzzle.R;

/**
 * Builds the background bitmap: the background image, the marker strip at the
 * top, the strip at the bottom and the board in between. Also records where
 * each part was placed.
 */
public class BoardBackgroundFactory {
	private static final PointF ORIGIN_A = new PointF(450f, 450f);
	private static final PointF ORIGIN_B = new PointF(3075f, 158f);
	private static final PointF ORIGIN_C = new PointF(70f, 158f);

	/** Where the board image was drawn on the bitmap. */
	public Rect boardRect;
	/** Where the marker image was drawn on the bitmap. */
	public Rect markerRect;
	/** Where the bottom strip image was drawn on the bitmap. */
	public Rect tileRect;
	/** First button area inside the marker, bitmap pixels. */
	public RectF leftButtonRect;
	/** Second button area inside the marker, bitmap pixels. */
	public RectF rightButtonRect;
	
	/**
	 * Returns null when any bitmap cannot be allocated or decoded for lack of memory; the partly
	 * built background is recycled first.
	 */
	Bitmap createBackground(int width, int height, Resources resources){
		Bitmap background;
		try {
			background = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		} catch (OutOfMemoryError e) {
			e.printStackTrace();
			return null;
		}
		Canvas canvas = new Canvas(background);
		Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
		BitmapFactory.Options options = new BitmapFactory.Options();
		// Decoding without density scaling keeps the source pixel size, so the ratios below use
		// true image dimensions.
		options.inScaled = false;
		Bitmap bmp;
		try {
			bmp = BitmapFactory.decodeResource(resources, R.drawable.fondo, options);
		} catch (OutOfMemoryError e) {
			e.printStackTrace();
			background.recycle();
			return null;
		}
		Rect src = new Rect(0, 0, bmp.getWidth(), bmp.getHeight());
		RectF dst = new RectF();
		//the background image is drawn as a square as large as the longer side,
		//centred on the bitmap
		if(height > width){
			// For 1080x1920, the pillar is 840, so the square spans x from -420 to 1500 and its
			// sides are cropped.
			float pillar = height - (float) width;
			dst.top = 0;
			dst.bottom = height;
			dst.left = -pillar / 2f;
			dst.right = width + pillar / 2f;
		} else {
			float pillar = width - (float) height;
			dst.left = 0;
			dst.right = width;
			dst.top = -pillar / 2f;
			dst.bottom = height + pillar / 2f;
		}
		canvas.drawBitmap(bmp, src, dst, paint);
		bmp.recycle();
		try {
			bmp = BitmapFactory.decodeResource(resources, R.drawable.marcador, options);
		} catch (OutOfMemoryError e) {
			e.printStackTrace();
			background.recycle();
			return null;
		}
		src.set(0, 0, bmp.getWidth(), bmp.getHeight());
		//the marker spans the whole width, its height is capped to 22.5% of the bitmap height
		float markerHeight = bmp.getHeight() * width / bmp.getWidth();
		float maxHeight = height * 0.225f;
		if(markerHeight > maxHeight){
			markerHeight = maxHeight;
		}
		markerRect = new Rect(0, 0, width, (int) markerHeight);
		canvas.drawBitmap(bmp, src, markerRect, paint);
		bmp.recycle();
		//button positions are given in the marker's 3600x683 reference layout
		float buttonWidth = ORIGIN_A.x * width / 3600f;
		float buttonHeight = ORIGIN_A.y;
		float buttonX = ORIGIN_B.x * width / 3600f;
		buttonHeight = buttonHeight * markerHeight / 683f;
		float buttonY = (683f - ORIGIN_B.y - ORIGIN_A.y) * markerHeight / 683f;
		leftButtonRect = new RectF(buttonX, buttonY, buttonX + buttonWidth, buttonY + buttonHeight);
		buttonX = ORIGIN_C.x * width / 3600f;
		rightButtonRect = new RectF(buttonX, buttonY, buttonX + buttonWidth, buttonY + buttonHeight);
		try {
			bmp = BitmapFactory.decodeResource(resources, R.drawable.tapiz, options);
		} catch (OutOfMemoryError e) {
			e.printStackTrace();
			background.recycle();
			return null;
		}
		src.set(0, 0, bmp.getWidth(), bmp.getHeight());
		float height2 = bmp.getHeight() * width / bmp.getWidth();
		//from here on maxHeight is the height of the bottom strip
		if(height2 <= maxHeight){
			maxHeight = height2;
		}
		tileRect = new Rect(0, (int) (height - maxHeight), width, height);
		canvas.drawBitmap(bmp, src, tileRect, paint);
		bmp.recycle();
		try {
			bmp = BitmapFactory.decodeResource(resources, R.drawable.tablero, options);
		} catch (OutOfMemoryError e) {
			e.printStackTrace();
			background.recycle();
			return null;
		}
		src.set(0, 0, bmp.getWidth(), bmp.getHeight());
		// The board takes 90% of the smaller of the free vertical space and the width, and is
		// centred both ways in that space.
		int vSpace = height - markerRect.height() - tileRect.height();
		int hSpace = width;
		if (vSpace > hSpace) {
			vSpace = hSpace;
		}
		float boardSize = vSpace * 0.9f;
		float y = markerHeight + (height - markerHeight - maxHeight - boardSize) / 2f;
		float x = (width - boardSize) / 2f;
		boardRect = new Rect((int) x, (int) y, (int) (width - x), (int) (y + boardSize));
		canvas.drawBitmap(bmp, src, boardRect, paint);
		bmp.recycle();
		return background;
	}

}
