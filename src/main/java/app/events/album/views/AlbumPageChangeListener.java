/*
 * Keeps an AlbumSlideView in step with its pager: each selected page becomes the slide's position,
 * reaching the last page triggers onLastPhoto, and the uploader header is then refreshed.
 */
package app.events.album.views;

import android.support.v4.view.ViewPager;

public class AlbumPageChangeListener implements ViewPager.OnPageChangeListener {

    public final AlbumSlideView slide;

    public AlbumPageChangeListener(AlbumSlideView slideView) {
        this.slide = slideView;
    }

    @Override
    public void onPageScrolled(int i, float v, int i2) {

    }

    @Override
    public void onPageSelected(int i) {
        slide.position = i;
        // With 5 photos, selecting page 4 gives 4 + 1 == 5, so onLastPhoto fires; pages 0 to 3 do
        // not fire it.
        if (slide.position + 1 == slide.photos.size()) {
            slide.onLastPhoto();
        }
        // Runs after onLastPhoto, so the header shows the uploader of the page now selected.
        AlbumSlideView.refreshUploader(slide);
    }

    @Override
    public void onPageScrollStateChanged(int i) {

    }
}
