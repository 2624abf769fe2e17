package de.solrera.schwimm;

/**
 * Record of one player's lives in the game log
 */
public class PlayerInfo {
    /**
     * Index of the player
     */
    int id;
    /**
     * Number of lives the player has
     */
    int lives;

    /**
     * Constructor used to instantiate a player record
     * @param id The index of the player
     * @param lives The number of lives the player starts with
     */
    public PlayerInfo(int id, int lives) {
        this.id = id;
        this.lives = lives;
    } // PlayerInfo

    public int getLives() {
        return lives;
    } // PlayerInfo::getLives

    public void setLives(int lives) {
        this.lives = lives;
    } // PlayerInfo::setLives

    /**
     * The points left are the lives left
     * @return The number of lives remaining
     */
    public int getPoints() {
        return lives;
    } // PlayerInfo::getPoints
} // PlayerInfo
