package net.belmelor.kfwknight.bean;

/**
 * Data of the courier profile path.
 */
public class Profile {

    private KnightProfile knight_profile;

    public KnightProfile getKnightProfile() {
        return knight_profile;
    }
}
