package net.belmelor.kfwknight.utils.media;

public class MediaHelper {
}
