package app.ads;

import kotlin.jvm.functions.Function0;

import se.ma.sm.repository.HtRepository;

public final class RepositoryGetter implements Function0 {

    public final int kind;

    public final HtRepository repository;

    public RepositoryGetter(final HtRepository repository, final int kind) {
        this.kind = kind;
        this.repository = repository;
    }

    @Override
    public final Object invoke() {
        // Kinds 0–3 map to fixed repository calls; any other value falls through to
        // random(8). Nothing is cached, so each invoke calls again.
        switch (this.kind) {
            case 0: {
                return this.repository.random(10);
            }
            case 1: {
                return this.repository.version();
            }
            case 2: {
                return this.repository.random(5);
            }
            case 3: {
                return this.repository.random(6);
            }
            default: {
                return this.repository.random(8);
            }
        }
    }
}
