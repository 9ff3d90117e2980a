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
        // generateExtras. Nothing is cached, so each invoke calls again.
        switch (this.kind) {
            case 0: {
                return HtRepository.generateDefaults(this.repository);
            }
            case 1: {
                return HtRepository.readVersion(this.repository);
            }
            case 2: {
                return HtRepository.generateConflict(this.repository);
            }
            case 3: {
                return HtRepository.generateTable(this.repository);
            }
            default: {
                return HtRepository.generateExtras(this.repository);
            }
        }
    }
}
