package app.navigator;

public interface ContentPositionProvider extends TitleView {
    int getContentLeft();

    int getContentTop();

    int getContentRight();

    int getContentBottom();
}
