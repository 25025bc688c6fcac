package app.grid;

import java.util.Comparator;

/**
 * Raw Comparator: each compare casts both arguments, so elements that are not CellCandidate throw
 * ClassCastException.
 */
public final class DistanceComparator implements Comparator {

    public final PieceQueueGenerator.CellCandidate pivot;

    public final int referenceIndex;
    public final int sortMode;

    public DistanceComparator(PieceQueueGenerator.CellCandidate pivot, int referenceIndex, int sortMode) {
        this.sortMode = sortMode;
        this.pivot = pivot;
        this.referenceIndex = referenceIndex;
    }

    @Override
    public final int compare(Object o1, Object o2) {
        switch (this.sortMode) {
            case 0:
                // Distances are recomputed on every comparison. Subtraction orders nearest first:
                // distances 3 and 7 give -4, so o1 sorts ahead. All four sort modes compute the
                // same value.
                return ((PieceQueueGenerator.CellCandidate) o1).getDistance(this.pivot, this.referenceIndex) - ((PieceQueueGenerator.CellCandidate) o2).getDistance(this.pivot, this.referenceIndex);
            case 1:
                return ((PieceQueueGenerator.CellCandidate) o1).getDistance(this.pivot, this.referenceIndex) - ((PieceQueueGenerator.CellCandidate) o2).getDistance(this.pivot, this.referenceIndex);
            case 2:
                return ((PieceQueueGenerator.CellCandidate) o1).getDistance(this.pivot, this.referenceIndex) - ((PieceQueueGenerator.CellCandidate) o2).getDistance(this.pivot, this.referenceIndex);
            default:
                return ((PieceQueueGenerator.CellCandidate) o1).getDistance(this.pivot, this.referenceIndex) - ((PieceQueueGenerator.CellCandidate) o2).getDistance(this.pivot, this.referenceIndex);
        }

    }
}
