/*
 * Adapts one raw-resource reader, built beforehand, to the factory interface that ExoPlayer's
 * media sources take.
 */
package app.ui.auth.active;

import com.google.android.exoplayer2.upstream.DataSourceFactory;
import com.google.android.exoplayer2.upstream.RawResourceDataSource;

/** Hands the media source the data source that reads the intro clip. */
public final class RawIntroDataSource implements DataSourceFactory {
    public final RawResourceDataSource source;

    public RawIntroDataSource(RawResourceDataSource rawResourceDataSource) {
        this.source = rawResourceDataSource;
    }

    @Override
    public final RawResourceDataSource createDataSource() {
        return source;
    }
}
