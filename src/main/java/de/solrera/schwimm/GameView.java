package de.solrera.schwimm;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.WindowManager;

import java.util.Vector;

/**
 * This class provides the actual game screen
 */
public class GameView extends SurfaceView {

    private static final String logTag = GameView.class.getName();
    /**
     * Context object
     */
    private Context context;
    /**
     * Stores info about the screen
     */
    DisplayMetrics metrics;
    /**
     * Game state object
     */
    GameState gameState;
    /**
     * Vector of cards taken from the game state
     */
    Vector deckCards;
    /**
     * Used to store the number of other players
     */
    int playerCount;
    /**
     * Boolean indicating if the player card has been selected
     */
    private boolean playerCardSelected = false;
    /**
     * Boolean indicating if the middle card has been selected
     */
    private boolean middleCardSelected = false;
    /**
     * Holds the resources object
     */
    Resources resources;
    /**
     * Holds the index of this player
     */
    int gameIndex;
    /**
     * Holds the Y-axis coordinate of the bottom row of cards, for use when painting the canvas
     */
    private int bottomY;
    /**
     * Holds the Y-axis coordinate of the middle row of cards, for use when painting the canvas
     */
    private int middleY;
    /**
     * Holds the X-axis coordinate of the center card, for use when painting the canvas
     */
    private int centerX;
    /**
     * Holds the horizontal offset between the cards, for use when painting the canvas
     */
    private int cardSpacing;
    /**
     * Matrix used to rotate bitmap
     */
    Matrix rotateMatrix;
    /**
     * Matrix used to scale bitmap
     */
    Matrix scaleMatrix;
    /**
     * Matrix used to rotate and scale a bitmap
     */
    Matrix rotateScaleMatrix;
    DrawThread drawThread;
    /**
     * cardWidth and cardHeight are the unscaled size of the player's first card; the scaled pair
     * is that size times scale, rounded. Example: 200 x 300 at scale 1 stays 200 x 300.
     */
    int cardWidth;
    int cardHeight;
    int scaledCardWidth;
    int scaledCardHeight;
    /**
     * The current game's SurfaceHolder
     */
    private SurfaceHolder holder;
    /**
     * The density of the screen
     */
    float density;
    /**
     * The height of the screen in pixel
     */
    float screenHeightPx;
    /**
     * The height of the screen in density-independent pixels
     */
    float screenHeightDp;
    /**
     * The width of the screen in pixel
     */
    float screenWidthPx;
    /**
     * The width of the screen in density-independent pixels
     */
    float screenWidthDp;
    /**
     * Stores the association with the players
     */
    Vector players = new Vector();
    /**
     * Scale factor used by scaleMatrix
     */
    float scale = 1;
    /**
     * Used to store the number of lives
     */
    int lives = 0;
    /**
     * Used to indicate if the lives display is active
     */
    boolean livesEnabled;
    /**
     * Used to indicate when game has been resumed
     */
    boolean resumed = false;
    /**
     * Used to indicate when game is paused
     */
    boolean paused = false;
    /**
     * Flag used to indicate dirty state
     */
    boolean dirty = false;
    /**
     * Reference to the bitmaps used to draw the player's cards
     */
    private Bitmap seatCard1Bitmap, seatCard2Bitmap, seatCard3Bitmap;
    /**
     * Reference to the bitmaps used to draw the cards in the middle row
     */
    private Bitmap middleCard1Bitmap, middleCard2Bitmap, middleCard3Bitmap;
    /**
     * Reference to the bitmap used to draw the card in seat one
     */
    private Bitmap seat1Card1Bitmap, seat1Card2Bitmap, seat1Card3Bitmap;
    /**
     * Reference to the bitmap used to draw the card in seat two
     */
    private Bitmap seat2Card1Bitmap, seat2Card2Bitmap, seat2Card3Bitmap;
    /**
     * Reference to the bitmap used to draw the card in seat three
     */
    private Bitmap seat3Card1Bitmap, seat3Card2Bitmap, seat3Card3Bitmap;
    /**
     * Reference to the bitmap used to draw the game background
     */
    private Bitmap backgroundBitmap;
    /**
     * Reference to the bitmap used to draw the lives one card
     */
    private Bitmap livesOneBitmap;
    /**
     * Reference to the bitmap used to draw the lives two card
     */
    private Bitmap livesTwoBitmap;
    /**
     * Reference to the bitmap used to draw the lives three card
     */
    private Bitmap livesThreeBitmap;
    /**
     * Reference to the bitmap used to draw zero lives card
     */
    private Bitmap livesNullBitmap;
    /**
     * Reference to the bitmap used to draw the schwimm card
     */
    private Bitmap livesSchwimmBitmap;

    /***
     * Constructor
     *
     * @param context This activity's Context
     * @param attrs   This activity's AttributeSet
     */
    public GameView(Context context, AttributeSet attrs) {
        // Call parent constructor
        super(context, attrs);
        // Store context
        this.context = context;
        // Initialize our metrics object
        metrics = new DisplayMetrics();
        // Perform a look up on the window manager service using this activity's context
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        // These are the full display metrics, not the size of this view; only the wide or narrow
        // layout choice in onDraw uses them, while positions come from the canvas size.
        wm.getDefaultDisplay().getMetrics(metrics);
        // Set the screen height
        screenHeightPx = metrics.heightPixels;
        // Set the screen width
        screenWidthPx = metrics.widthPixels;
        // Set the screen density
        density = metrics.density;
        // Convert screen height to density-independent pixels and store the value
        screenHeightDp = screenHeightPx / density;
        // Convert screen width to density-independent pixels and store the value
        screenWidthDp = screenWidthPx / density;
        // Initialize the game state object
        gameState = GameState.getInstance();
        // Get the cards from the game state
        deckCards = gameState.getDeck().buildDeck();
        // Get the player's index
        gameIndex = gameState.getIndex();
        // Configure the lives display based on the connected setting
        livesEnabled = gameState.isConnected();
        // Base the number of players based on lives being enabled
        if (livesEnabled) {
            // When connected the seat count is the configured maximum; otherwise it is derived
            // from the player list.
            playerCount = gameState.getMaxPlayers();
        } else {
            // Example: a list of 5 entries gives 3, so seats 1 to 3 are drawn; a list of 2 or
            // fewer gives 0 or less, and no other seats are drawn.
            playerCount = gameState.getPlayers().size() - 2;
        }
        /**
         * Initialize matrices used to draw bitmaps
         */
        rotateMatrix = new Matrix();
        // The matrices are built once, here, so changing scale later has no effect on them; to
        // apply a new scale they must be rebuilt.
        rotateMatrix.postRotate(90);
        scaleMatrix = new Matrix();
        scaleMatrix.postScale(scale, scale);
        rotateScaleMatrix = new Matrix();
        // The rotation is applied before the scale, so a rotated card comes out scaledCardHeight
        // wide and scaledCardWidth high, which the side-seat offsets in onDraw rely on.
        rotateScaleMatrix.postRotate(90);
        rotateScaleMatrix.postScale(scale, scale);
        // Initialize the holder
        holder = getHolder();
        holder.addCallback(new SurfaceCallback(this));
        // Get an instance of the resources object
        resources = getResources();
        gameState.setResources(resources);
    } // Constructor

    /**
     * This method tries to swap the player/middle cards selected by the player
     */
    public void trySwapCards() {
        // Make sure a game has not started
        if ((playerCardSelected) && (middleCardSelected) && (gameState.isStarted() == false)) {
            // Local variable to keep track of the player's selection
            int playerSelected = 12;
            // 12 marks "nothing selected"; swapCards runs only when both rows map to 0, 1 or 2.
            int cardSelected = 12;

            // Map the selected card names to card indices
            if (gameState.getPlayerCardSlot().equals("playercard1"))
                playerSelected = 0;
            if (gameState.getPlayerCardSlot().equals("playercard2"))
                playerSelected = 1;
            if (gameState.getPlayerCardSlot().equals("playercard3"))
                playerSelected = 2;
            if (gameState.getMiddleCardSlot().equals("middlecard1"))
                cardSelected = 0;
            if (gameState.getMiddleCardSlot().equals("middlecard2"))
                cardSelected = 1;
            if (gameState.getMiddleCardSlot().equals("middlecard3"))
                cardSelected = 2;
            // A swap needs one player card and one middle card; a tap in only one row leaves the
            // other at 12 and nothing happens.
            if ((playerSelected != 12) && (cardSelected != 12)) {
                // Swap the cards
                gameState.swapCards(gameIndex, playerSelected, cardSelected);
                // Reset the selected card slots
                gameState.setPlayerCardSlot("");
                // Clearing both slots means a later call cannot repeat the same swap without both
                // cards being tapped again.
                gameState.setMiddleCardSlot("");
                // Set the started flag
                gameState.setStarted(true);
                // Broadcast that the cards have been swapped
                Intent masterIntent = new Intent("de.solrera.schwimm.GameActivity");
                // Receivers match on this action and this exact broadcastType value, so both
                // strings must stay in step with the receiving side.
                masterIntent.putExtra("de.solrera.schwimm.GameActivity.broadcastType", "de.solrera.schwimm.GameActivity.broadcast.swapped");
                context.sendBroadcast(masterIntent);
                // Clear the flagged cards
                gameState.setFlag(1, false);
                gameState.setFlag(2, false);
                gameState.setFlag(3, false);
                gameState.setFlag(4, false);
                gameState.setFlag(5, false);
                gameState.setFlag(6, false);
            } // if
        } // if
    } // GameView::trySwapCards

    /**
     * Redraws the whole table on every call and decodes every resource bitmap again each time.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        // Get the current lives value, if enabled
        if (livesEnabled) {
            // Refreshed on each draw, since the seat count and lives can change while the view is
            // up.
            playerCount = gameState.getMaxPlayers();
            players = gameState.getLog();
            // The lives shown are those of the entry at index 1 of the log, so the log needs at
            // least two entries when connected.
            lives = ((PlayerInfo) players.elementAt(1)).getLives();
        } // if
        // Instantiate a new rect object
        Rect rect = new Rect(0, 0, getWidth(), getHeight());
        // Instantiate the paint object
        Paint paint = new Paint();
        // Filtering only affects the background and the names; the card draws pass a null paint.
        paint.setFilterBitmap(true);
        paint.setColor(Color.WHITE);
        // Text size is in raw pixels and is not scaled by screen density.
        paint.setTextSize(36);
        paint.setTypeface(Typeface.SERIF);
        // Load the background image
        int backgroundImageId = resources.getIdentifier("drawable/background_game", null, "de.solrera.schwimm");
        backgroundBitmap = BitmapFactory.decodeResource(resources, backgroundImageId);
        // The background is stretched to fill the whole view.
        canvas.drawBitmap(backgroundBitmap, null, rect, paint);
        // Initialize the lives one bitmap
        int livesOneImageId = resources.getIdentifier("drawable/lives_one", null, "de.solrera.schwimm");
        livesOneBitmap = BitmapFactory.decodeResource(resources, livesOneImageId);
        // Initialize the lives two bitmap
        int livesTwoImageId = resources.getIdentifier("drawable/lives_two", null, "de.solrera.schwimm");
        livesTwoBitmap = BitmapFactory.decodeResource(resources, livesTwoImageId);
        // Initialize the lives three bitmap
        int livesThreeImageId = resources.getIdentifier("drawable/lives_three", null, "de.solrera.schwimm");
        livesThreeBitmap = BitmapFactory.decodeResource(resources, livesThreeImageId);
        // Initialize the lives null bitmap
        int livesNullImageId = resources.getIdentifier("drawable/lives_null", null, "de.solrera.schwimm");
        livesNullBitmap = BitmapFactory.decodeResource(resources, livesNullImageId);
        // Initialize the lives schwimm bitmap
        int livesSchwimmImageId = resources.getIdentifier("drawable/lives_schwimm", null, "de.solrera.schwimm");
        livesSchwimmBitmap = BitmapFactory.decodeResource(resources, livesSchwimmImageId);
        // Load the player's and the middle row's card bitmaps
        if (gameState.isShown()) {
            // Player and middle cards are only refreshed while the game is shown; otherwise the
            // bitmaps from an earlier draw are reused.
            seatCard1Bitmap = gameState.loadCardBitmap(gameIndex, 0);
            seatCard2Bitmap = gameState.loadCardBitmap(gameIndex, 1);
            seatCard3Bitmap = gameState.loadCardBitmap(gameIndex, 2);

            middleCard1Bitmap = gameState.loadCardBitmap(0, 0);
            middleCard2Bitmap = gameState.loadCardBitmap(0, 1);
            middleCard3Bitmap = gameState.loadCardBitmap(0, 2);

        } // if
        // Load the card back bitmap resource
        int cardbackImageId = resources.getIdentifier("drawable/cardback", null, "de.solrera.schwimm");
        // seatCard1Bitmap must already have been loaded by a shown draw; every size and position
        // below is derived from it.
        cardWidth = seatCard1Bitmap.getWidth();
        cardHeight = seatCard1Bitmap.getHeight();
        // Example: a 200 x 300 card at scale 1 gives 200 x 300; at 0.5 it gives 100 x 150.
        scaledCardWidth = Math.round(seatCard1Bitmap.getWidth() * scale);
        scaledCardHeight = Math.round(seatCard1Bitmap.getHeight() * scale);
        // Make sure game is shown on screen
        if (gameState.isShown()) {
            // Test if first player exists
            if (playerCount >= 1) {
                // Test whether the other players' cards are drawn face down
                if (gameState.canPlay()) {
                    // Load the bitmap resource for the card backing
                    Bitmap tmpbitmap = BitmapFactory.decodeResource(resources, cardbackImageId);
                    // Create a new temporary bitmap from the original
                    seat1Card1Bitmap = Bitmap.createBitmap(tmpbitmap, 0, 0, scaledCardWidth, scaledCardHeight, scaleMatrix, true);
                    // Create a new temporary bitmap from the original
                    seat1Card2Bitmap = Bitmap.createBitmap(tmpbitmap, 0, 0, scaledCardWidth, scaledCardHeight, scaleMatrix, true);
                    // Create a new temporary bitmap from the original
                    seat1Card3Bitmap = Bitmap.createBitmap(tmpbitmap, 0, 0, scaledCardWidth, scaledCardHeight, scaleMatrix, true);
                } else {
                    // Load the card bitmap from the game object
                    Bitmap gamebitmap = gameState.loadCardBitmap(gameState.nextIndex(gameIndex, 1), 0);
                    // Create a new temporary bitmap from the original
                    seat1Card1Bitmap = Bitmap.createBitmap(gamebitmap, 0, 0, scaledCardWidth, scaledCardHeight, scaleMatrix, true);
                    // Load the card bitmap from the game object
                    gamebitmap = gameState.loadCardBitmap(gameState.nextIndex(gameIndex, 1), 1);
                    // Create a new temporary bitmap from the original
                    seat1Card2Bitmap = Bitmap.createBitmap(gamebitmap, 0, 0, scaledCardWidth, scaledCardHeight, scaleMatrix, true);
                    // Load the card bitmap from the game object
                    gamebitmap = gameState.loadCardBitmap(gameState.nextIndex(gameIndex, 1), 2);
                    // Create a new temporary bitmap from the original
                    seat1Card3Bitmap = Bitmap.createBitmap(gamebitmap, 0, 0, scaledCardWidth, scaledCardHeight, scaleMatrix, true);
                } // if
            } // if
            // Test if second player exists
            if (playerCount >= 2) {
                // Test whether the other players' cards are drawn face down
                if (gameState.canPlay()) {
                    // Load the bitmap resource for the card backing
                    Bitmap tmpbitmap = BitmapFactory.decodeResource(resources, cardbackImageId);
                    // Create a new temporary bitmap from the original
                    seat2Card1Bitmap = Bitmap.createBitmap(tmpbitmap, 0, 0, scaledCardWidth, scaledCardHeight, rotateScaleMatrix, true);
                    // Create a new temporary bitmap from the original
                    seat2Card2Bitmap = Bitmap.createBitmap(tmpbitmap, 0, 0, scaledCardWidth, scaledCardHeight, rotateScaleMatrix, true);
                    // Create a new temporary bitmap from the original
                    seat2Card3Bitmap = Bitmap.createBitmap(tmpbitmap, 0, 0, scaledCardWidth, scaledCardHeight, rotateScaleMatrix, true);
                } else {
                    // Load the card bitmap from the game object
                    Bitmap gamebitmap = gameState.loadCardBitmap(gameState.nextIndex(gameIndex, 2), 0);
                    // Create a new temporary bitmap from the original
                    seat2Card1Bitmap = Bitmap.createBitmap(gamebitmap, 0, 0, scaledCardWidth, scaledCardHeight, rotateScaleMatrix, true);
                    // Load the card bitmap from the game object
                    gamebitmap = gameState.loadCardBitmap(gameState.nextIndex(gameIndex, 2), 1);
                    // Create a new temporary bitmap from the original
                    seat2Card2Bitmap = Bitmap.createBitmap(gamebitmap, 0, 0, scaledCardWidth, scaledCardHeight, rotateScaleMatrix, true);
                    // Load the card bitmap from the game object
                    gamebitmap = gameState.loadCardBitmap(gameState.nextIndex(gameIndex, 2), 2);
                    // Create a new temporary bitmap from the original
                    seat2Card3Bitmap = Bitmap.createBitmap(gamebitmap, 0, 0, scaledCardWidth, scaledCardHeight, rotateScaleMatrix, true);
                } // if
            } // if
            // Test if third player exists
            if (playerCount >= 3) {
                // Test whether the other players' cards are drawn face down
                if (gameState.canPlay()) {
                    // Load the bitmap resource for the card backing
                    Bitmap tmpbitmap = BitmapFactory.decodeResource(resources, cardbackImageId);
                    // Create a new temporary bitmap from the original
                    seat3Card1Bitmap = Bitmap.createBitmap(tmpbitmap, 0, 0, scaledCardWidth, scaledCardHeight, rotateScaleMatrix, true);
                    // Create a new temporary bitmap from the original
                    seat3Card2Bitmap = Bitmap.createBitmap(tmpbitmap, 0, 0, scaledCardWidth, scaledCardHeight, rotateScaleMatrix, true);
                    // Create a new temporary bitmap from the original
                    seat3Card3Bitmap = Bitmap.createBitmap(tmpbitmap, 0, 0, scaledCardWidth, scaledCardHeight, rotateScaleMatrix, true);
                } else {
                    // Load the card bitmap from the game object
                    Bitmap gamebitmap = gameState.loadCardBitmap(gameState.nextIndex(gameIndex, 3), 0);
                    // Create a new temporary bitmap from the original
                    seat3Card1Bitmap = Bitmap.createBitmap(gamebitmap, 0, 0, scaledCardWidth, scaledCardHeight, rotateScaleMatrix, true);
                    // Load the card bitmap from the game object
                    gamebitmap = gameState.loadCardBitmap(gameState.nextIndex(gameIndex, 3), 1);
                    // Create a new temporary bitmap from the original
                    seat3Card2Bitmap = Bitmap.createBitmap(gamebitmap, 0, 0, scaledCardWidth, scaledCardHeight, rotateScaleMatrix, true);
                    // Load the card bitmap from the game object
                    gamebitmap = gameState.loadCardBitmap(gameState.nextIndex(gameIndex, 3), 2);
                    // Create a new temporary bitmap from the original
                    seat3Card3Bitmap = Bitmap.createBitmap(gamebitmap, 0, 0, scaledCardWidth, scaledCardHeight, rotateScaleMatrix, true);
                } // if
            } // if
        } // if
        // Y-axis coordinate of the bottom rows of the screen
        bottomY = canvas.getHeight() - seatCard1Bitmap.getHeight();
        // Y-axis coordinate of the middle row of the screen
        middleY = (canvas.getHeight() - seatCard1Bitmap.getHeight()) / 2;
        // Spacing between each of the cards, based on their width
        cardSpacing = seatCard1Bitmap.getWidth();
        // Center X-axis coordinate of the screen
        centerX = (canvas.getWidth() - seatCard1Bitmap.getWidth()) / 2;
        // Render the basic game card images
        if (gameState.isFlag(1) == false) {
            // Flags 1 to 3 mark the selected player card, drawn 40 px higher; flags 4 to 6 mark
            // the selected middle card, drawn 40 px lower. Example: a 1920 px canvas with 300 px
            // cards puts bottomY at 1620 and middleY at 810.
            canvas.drawBitmap(seatCard1Bitmap, (centerX - cardSpacing), bottomY, null);
        } else {
            canvas.drawBitmap(seatCard1Bitmap, (centerX - cardSpacing), bottomY - 40, null);
        } // if
        if (gameState.isFlag(2) == false) {
            canvas.drawBitmap(seatCard2Bitmap, centerX, bottomY, null);
        } else {
            canvas.drawBitmap(seatCard2Bitmap, centerX, bottomY - 40, null);
        } // if
        if (gameState.isFlag(3) == false) {
            canvas.drawBitmap(seatCard3Bitmap, (centerX + cardSpacing), bottomY, null);
        } else {
            canvas.drawBitmap(seatCard3Bitmap, (centerX + cardSpacing), bottomY - 40, null);
        } // if
        if (gameState.isFlag(4) == false) {
            canvas.drawBitmap(middleCard1Bitmap, (centerX - cardSpacing), middleY, null);
        } else {
            canvas.drawBitmap(middleCard1Bitmap, (centerX - cardSpacing), middleY + 40, null);
        } // if
        if (gameState.isFlag(5) == false) {
            canvas.drawBitmap(middleCard2Bitmap, centerX, middleY, null);
        } else {
            canvas.drawBitmap(middleCard2Bitmap, centerX, middleY + 40, null);
        } // if
        if (gameState.isFlag(6) == false) {
            canvas.drawBitmap(middleCard3Bitmap, (centerX + cardSpacing), middleY, null);
        } else {
            canvas.drawBitmap(middleCard3Bitmap, (centerX + cardSpacing), middleY + 40, null);
        } // if
        // Draw the other player's cards based on the screen width
        if (screenWidthDp >= 500) {
            // Test if first player exists
            if (playerCount >= 1) {
                canvas.drawBitmap(seat1Card1Bitmap, (centerX - scaledCardWidth), 0, null);
                canvas.drawBitmap(seat1Card2Bitmap, centerX, 0, null);
                canvas.drawBitmap(seat1Card3Bitmap, (centerX + scaledCardWidth), 0, null);
                if (gameState.isConnected() == false) {
                    // Player names are indexed one below the seat index, so nextIndex must return
                    // 1 or more here. Example: a seat index of 2 reads names[1].
                    canvas.drawText(gameState.getPlayerNames()[gameState.nextIndex(gameIndex, 1) - 1], (centerX - scaledCardWidth), (scaledCardHeight + 40), paint);
                } // if
            } // if
            // Test if second player exists
            if (playerCount >= 2) {
                // Side seats are rotated, so they are stacked vertically one scaledCardWidth apart
                // around middleY.
                canvas.drawBitmap(seat2Card1Bitmap, 0, (middleY + scaledCardWidth), null);
                canvas.drawBitmap(seat2Card2Bitmap, 0, middleY, null);
                canvas.drawBitmap(seat2Card3Bitmap, 0, (middleY - scaledCardWidth), null);
                if (gameState.isConnected() == false) {
                    canvas.drawText(gameState.getPlayerNames()[gameState.nextIndex(gameIndex, 2) - 1], 0, (middleY + (scaledCardWidth * 2) + 40), paint);
                } // if
            } // if
            // Test if third player exists
            if (playerCount >= 3) {
                // A rotated card is scaledCardHeight wide, so this places it flush with the right
                // edge. Example: canvas width 1080 and card height 300 give x = 780.
                canvas.drawBitmap(seat3Card1Bitmap, (canvas.getWidth() - scaledCardHeight), (middleY + scaledCardWidth), null);
                canvas.drawBitmap(seat3Card2Bitmap, (canvas.getWidth() - scaledCardHeight), middleY, null);
                canvas.drawBitmap(seat3Card3Bitmap, (canvas.getWidth() - scaledCardHeight), (middleY - scaledCardWidth), null);
                if (gameState.isConnected() == false) {
                    canvas.drawText(gameState.getPlayerNames()[gameState.nextIndex(gameIndex, 3) - 1], (canvas.getWidth() - (scaledCardWidth * 2)), (middleY + (scaledCardWidth * 2) + 40), paint);
                } // if
            } // if
        } else {
            // Test if first player exists
            if (playerCount >= 1) {
                canvas.drawBitmap(seat1Card1Bitmap, (centerX - scaledCardWidth), -(scaledCardHeight / 2), null);
                canvas.drawBitmap(seat1Card2Bitmap, centerX, -(scaledCardHeight / 2), null);
                canvas.drawBitmap(seat1Card3Bitmap, (centerX + scaledCardWidth), -(scaledCardHeight / 2), null);
                if (gameState.isConnected() == false) {
                    canvas.drawText(gameState.getPlayerNames()[gameState.nextIndex(gameIndex, 1) - 1], (centerX - scaledCardWidth), (scaledCardHeight + 40), paint);
                } // if
            } // if
            // Test if second player exists
            if (playerCount >= 2) {
                canvas.drawBitmap(seat2Card1Bitmap, -(scaledCardHeight / 2), (middleY + scaledCardWidth), null);
                canvas.drawBitmap(seat2Card2Bitmap, -(scaledCardHeight / 2), middleY, null);
                canvas.drawBitmap(seat2Card3Bitmap, -(scaledCardHeight / 2), (middleY - scaledCardWidth), null);
                if (gameState.isConnected() == false) {
                    canvas.drawText(gameState.getPlayerNames()[gameState.nextIndex(gameIndex, 2) - 1], 0, (middleY + (scaledCardWidth * 2) + 40), paint);
                } // if
            } // if
            // Test if third player exists
            if (playerCount >= 3) {
                // Only half of the rotated card's width stays on screen in the narrow layout.
                // Example: width 1080 and height 300 give x = 930.
                canvas.drawBitmap(seat3Card1Bitmap, (canvas.getWidth() - (scaledCardHeight / 2)), (middleY + scaledCardWidth), null);
                canvas.drawBitmap(seat3Card2Bitmap, (canvas.getWidth() - (scaledCardHeight / 2)), middleY, null);
                canvas.drawBitmap(seat3Card3Bitmap, (canvas.getWidth() - (scaledCardHeight / 2)), (middleY - scaledCardWidth), null);
                if (gameState.isConnected() == false) {
                    canvas.drawText(gameState.getPlayerNames()[gameState.nextIndex(gameIndex, 3) - 1], (canvas.getWidth() - (scaledCardWidth * 2)), (middleY + (scaledCardWidth * 2) + 40), paint);
                } // if
            } // if
        } // if
        // Test if lives display is enabled, draw the corresponding card
        if (livesEnabled) {
            // Lives map to images one step lower: 4 shows three, 3 two, 2 one, 1 the schwimm card,
            // and below 1 the null card; values above 4 draw nothing.
            if (lives == 4) {
                // The vertical offset uses half the image width, centring the image on bottomY by
                // that amount.
                canvas.drawBitmap(livesThreeBitmap, 0, bottomY - (livesThreeBitmap.getWidth() / 2), null);
            } else if (lives == 3)
                canvas.drawBitmap(livesTwoBitmap, 0, bottomY - (livesTwoBitmap.getWidth() / 2), null);
            else if (lives == 2)
                canvas.drawBitmap(livesOneBitmap, 0, bottomY - (livesOneBitmap.getWidth() / 2), null);
            else if (lives == 1)
                canvas.drawBitmap(livesSchwimmBitmap, 0, bottomY - (livesSchwimmBitmap.getWidth() / 2), null);
            else if (lives < 1)
                canvas.drawBitmap(livesNullBitmap, 0, bottomY - (livesNullBitmap.getWidth() / 2), null);
        } // if
    } // GameView::onDraw

    /**
     * This method is invoked whenever the player touches one of their cards or the cards in middle row
     *
     * @param event Data about the event that occurred during the touch action
     * @return The result of the parent's touch handling
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Test for the the type of touch event
        int eventId = event.getAction();
        // Gets the screen coordinate of the X-axis for event e
        float eventX = event.getX();
        // Gets the screen coordinate of the Y-axis for event e
        float eventY = event.getY();
        // Only a plain first-finger ACTION_DOWN selects a card; move and up events fall through
        // unchanged.
        switch (eventId) {
            case MotionEvent.ACTION_DOWN:
                // Test if the player's second card is selected
                if ((eventX >= centerX) &&
                        (eventX < centerX + seatCard2Bitmap.getWidth()) &&
                        (eventY >= bottomY) &&
                        (eventY < bottomY + seatCard2Bitmap.getHeight())) {
                    // Hit areas come from the positions of the last onDraw, and use the unshifted
                    // bottomY even when a card is drawn raised.
                    gameState.setFlag(1, false);
                    gameState.setFlag(2, true);
                    gameState.setFlag(3, false);
                    playerCardSelected = true;
                    // The card name goes to setPlayerCardName and the slot to setPlayerCardSlot;
                    // trySwapCards reads the slot back to find the card index.
                    gameState.setPlayerCardName(gameState.getCardName(gameIndex, 1));
                    gameState.setPlayerCardSlot("playercard2");
                    // Called after every selection; it only swaps once both a player card and a
                    // middle card have been chosen.
                    trySwapCards();
                } // if
                // Test if the player's first card is selected
                if ((eventX >= centerX - cardSpacing) &&
                        (eventX < centerX - cardSpacing + seatCard2Bitmap.getWidth()) &&
                        (eventY >= bottomY) &&
                        (eventY < bottomY + seatCard2Bitmap.getHeight())) {
                    gameState.setFlag(1, true);
                    gameState.setFlag(2, false);
                    gameState.setFlag(3, false);
                    playerCardSelected = true;
                    gameState.setPlayerCardName(gameState.getCardName(gameIndex, 0));
                    gameState.setPlayerCardSlot("playercard1");
                    trySwapCards();
                } // if
                // Test if the player's third card is selected
                if ((eventX >= centerX + cardSpacing) &&
                        (eventX < centerX + cardSpacing + seatCard2Bitmap.getWidth()) &&
                        (eventY >= bottomY) &&
                        (eventY < bottomY + seatCard2Bitmap.getHeight())) {
                    gameState.setFlag(1, false);
                    gameState.setFlag(2, false);
                    gameState.setFlag(3, true);
                    playerCardSelected = true;
                    gameState.setPlayerCardName(gameState.getCardName(gameIndex, 2));
                    gameState.setPlayerCardSlot("playercard3");
                    trySwapCards();
                } // if
                // Test if the middle/second card was selected
                if ((eventX >= centerX) &&
                        (eventX < (centerX + seatCard2Bitmap.getWidth())) &&
                        (eventY >= middleY) &&
                        (eventY < (middleY + seatCard2Bitmap.getHeight()))) {
                    // Update the flags to reflect player selection
                    gameState.setFlag(4, false);
                    // Selecting a middle card clears the other two middle flags, so at most one
                    // middle card is lowered.
                    gameState.setFlag(5, true);
                    gameState.setFlag(6, false);
                    middleCardSelected = true;
                    // Store the selected middle card's name
                    gameState.setMiddleCardName(gameState.getCardName(0, 1));
                    gameState.setMiddleCardSlot("middlecard2");
                    trySwapCards();
                } // if
                // Test if the middle/first card was selected
                if ((eventX >= centerX - cardSpacing) &&
                        (eventX < (centerX - cardSpacing + seatCard2Bitmap.getWidth())) &&
                        (eventY >= middleY) &&
                        (eventY < (middleY + seatCard2Bitmap.getHeight()))) {
                    // Update the flags to reflect player selection
                    gameState.setFlag(4, true);
                    gameState.setFlag(5, false);
                    gameState.setFlag(6, false);
                    middleCardSelected = true;
                    // Store the selected middle card's name
                    gameState.setMiddleCardName(gameState.getCardName(0, 0));
                    gameState.setMiddleCardSlot("middlecard1");
                    trySwapCards();
                } // if
                // Test if the middle/third card was selected
                if ((eventX >= centerX + cardSpacing) &&
                        (eventX < (centerX + cardSpacing + seatCard2Bitmap.getWidth())) &&
                        (eventY >= middleY) &&
                        (eventY < (middleY + seatCard2Bitmap.getHeight()))) {
                    // Update the flags to reflect player selection
                    gameState.setFlag(4, false);
                    gameState.setFlag(5, false);
                    gameState.setFlag(6, true);
                    middleCardSelected = true;
                    // Store the selected middle card's name
                    gameState.setMiddleCardName(gameState.getCardName(0, 2));
                    gameState.setMiddleCardSlot("middlecard3");
                    trySwapCards();
                } // if
                break;
        } // switch

        // If the parent returns false for ACTION_DOWN, no later events of that gesture arrive
        // here; only ACTION_DOWN is used anyway.
        return super.onTouchEvent(event);
    } // GameView::onTouchEvent
} // GameView
