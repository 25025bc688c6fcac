/*
 * Builds the order in which the cells of a square grid are dealt as pieces, as a queue of
 * cell-index groups. Each generator first copies any seed groups into the queue. It then keeps
 * growing new groups from free cells next to cells already used, until its shared usedCell set
 * holds levelSize*levelSize entries. findCandidateCells and findFreeNeighbors list those
 * neighbouring cells for the generators. checkStepArray validates the static seed tables through
 * the log, and getPieces turns one group of indexes into the board's piece views.
 */
package app.grid;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;

import app.compare.TypedComparator;
import app.game.JigsawPieceView;
import log.Logger2;

public class PieceQueueGenerator {
    // predefined cell groups that are dealt first, per board size
    public static final Integer[][] groups8x8Rows = {{56,48,57},{40,41,49,58},{32,33,34,42,50,59}};
    public static final Integer[][] groups8x8Sets =  {{56,48,57},{40,32,24,16},{58,59,60,61,62,63},{8,0,1,2,3,4},{5,6,7,15,23,31}};
    /**
     * Block and layer tables wrap each group in one extra array level, so each top-level entry
     * here holds a single group; checkStepBlocks walks that extra level.
     */
    public static final Integer[][][] groups8x8Blocks = {
            {{40,48,49,56,57}},
            {{61,62,63,55,47}},
            {{23,15,7,6,5}},
            {{2,1,0,8,16}},
    };

    public static final Integer[][] groups6x6Rows = {{30,31,24},{18,19,25,26,32},{12,13,20,21,27}};
    public static final Integer[][] groups6x6Sets = {{30,31,24},{0,6,12,18,1},{2,3,4,5,11,17},{32,33,34,35,29,23}};
    public static final Integer[][][] groups6x6Blocks = {
            {{18,19,24,25,30,31}},
            {{0,1,6,7,12,13}},
            {{4,5,10,11,16,17}},
            {{22,23,28,29,34,35}},
    };
    public static final Integer[][][] groups6x6Layers = {
            {{18,24,25,30,31,32}},
            {{0,1,2,6,7,12}},
            {{3,4,5,10,11,17}},
            {{23,28,29,33,34,35}},
    };

    public static final Integer[][] groups10x10Rows = {{90,91,80,81},{70,71,72,82,83,92,93},{50,51,60,61,62,63,73,74,84,94}};
    public static final Integer[][] groups10x10Sets = {
            {90,91,80,70,92},
            {0,10,20,30,40,50,60},
            {93,94,95,96,97,98,99},
            {1,2,3,4,5,6,7,8,9},
            {19,29,39,49,59,69,79,89}
            };
    public static final Integer[][][] groups10x10Blocks = {
            {{90,91,92,80,81,82,83,70,71,72}},
            {{0,1,2,10,11,12,13,20,21,22}},
            {{7,8,9,16,17,18,19,27,28,29}},
            {{77,78,79,86,87,88,89,97,98,99}}
    };

    /**
     * Checks that every index in a two-level group table lies in [0, size) and that no index
     * appears twice across all groups, using one HashSet for the whole table. It stops at the
     * first bad index, logging stepError1 for out of range and stepError2 for a repeat; the last
     * log line is reached only when the table passes. For example, with size 36 an entry 36 fails
     * the range test, and a second 24 in groups6x6Rows would fail the duplicate test.
     */
    public static void checkStepRows(Integer[][] row, int size){
        HashSet<Integer> check = new HashSet<>();
        for (int i = 0; i < row.length; i++) {
            for (int j = 0; j < row[i].length; j++) {
                if (row[i][j] < 0 || row[i][j] >= size){
                    Logger2.e("stepError1");
                    return;
                }
                if (check.contains(row[i][j])){
                    Logger2.e("stepError2");
                    return;
                }
                check.add(row[i][j]);
            }
        }
        Logger2.e("stepError no!");
    }

    /**
     * Same check for three-level tables such as groups6x6Blocks: the outer loop steps over entries
     * and the middle loop over the groups inside each one, and duplicates are detected across the
     * whole table, not per entry.
     */
    public static void checkStepBlocks(Integer[][][] row, int size){
        HashSet<Integer> check = new HashSet<>();
        for (int i1 = 0; i1 < row.length; i1++) {
            for (int i = 0; i <  row[i1].length; i++) {
                for (int j = 0; j < row[i1][i].length; j++) {
                    if (row[i1][i][j] < 0 || row[i1][i][j] >= size){
                        Logger2.e("stepError1");
                        return;
                    }
                    if (check.contains(row[i1][i][j])){
                        Logger2.e("stepError2");
                        return;
                    }
                    check.add(row[i1][i][j]);
                }
            }
        }
        Logger2.e("stepError no!");
    }


    /**
     * Validates each seed table against its board's cell count (6*6, 8*8 or 10*10); results show
     * up only in the log, nothing is returned or thrown.
     */
    public static void checkStepArray(){
        checkStepRows(groups6x6Rows, 6*6);
        checkStepBlocks(groups6x6Blocks, 6*6);
        checkStepRows(groups6x6Sets, 6*6);
        checkStepBlocks(groups6x6Layers, 6*6);

        checkStepRows(groups8x8Rows, 8*8);
        checkStepRows(groups8x8Sets, 8*8);
        checkStepBlocks(groups8x8Blocks, 8*8);

        checkStepRows(groups10x10Rows, 10*10);
        checkStepRows(groups10x10Sets, 10*10);
        checkStepBlocks(groups10x10Blocks, 10*10);
    }

    /**
     * Pairs one used cell with the free neighbours it can grow into. The generators edit
     * candidates in place: they drop entries that became used and replace the list with a subList
     * view when trimming it to the cells still needed.
     */
    public static class CellCandidate{
        public int cell;
        public List<Integer> candidates = new ArrayList<>();
        /**
         * Squared Euclidean distance in grid coordinates, with no square root; on an 8x8 board,
         * cells 9 (x 1, y 1) and 27 (x 3, y 3) give 4 + 4 = 8.
         */
        public int getDistance(CellCandidate cell2, int levelSize){
            int x1 = cell % levelSize;
            int y1 = cell / levelSize;
            int x2 = cell2.cell % levelSize;
            int y2 = cell2.cell / levelSize;
            return (x2-x1)*(x2-x1)+(y2-y1)*(y2-y1);
        }
    }

    /**
     * Lists, for each used cell, its free 8-connected neighbours inside the board, keeping only
     * cells that have at least one. Results are shuffled and then sorted with TypedComparator(11);
     * Collections.sort is stable, so entries the comparator treats as equal stay in the random
     * order left by the shuffle. An empty usedCell or a full board gives an empty list.
     */
    public static ArrayList<CellCandidate> findCandidateCells(HashSet<Integer> usedCell, int levelSize){
        ArrayList<CellCandidate> newCellCandidates = new ArrayList<>();

        int totalPoints = levelSize*levelSize;

        for (Integer cell: usedCell) {

            CellCandidate cellCandidate = new CellCandidate();
            cellCandidate.cell = cell;

            // all eight neighbours; cells on the left or right edge skip the wrapped side
            int [] newFreeCells = new int[]{cell - 1, cell - 1+levelSize, cell + levelSize, cell + levelSize + 1, cell + 1, cell + 1 - levelSize, cell - levelSize, cell - levelSize - 1};
            // Example on 8x8: left-edge cell 16 yields 24, 25, 17, 9, 8 and right-edge cell 23
            // yields 22, 30, 31, 15, 14; without these branches 16 - 1 = 15, the last cell of the
            // previous row, would be listed. Indexes past the top or bottom are filtered by the
            // range test below.
            if (cell%levelSize==0) newFreeCells = new int[]{cell + levelSize, cell + levelSize + 1, cell + 1, cell + 1 - levelSize, cell - levelSize};
            else if ((cell+1)%levelSize==0) newFreeCells = new int[]{cell - 1, cell - 1 + levelSize, cell + levelSize, cell - levelSize, cell - levelSize-1};

            for (int freeCell: newFreeCells) {
                if (freeCell >= 0 && freeCell < totalPoints && !usedCell.contains(freeCell)) {
                    cellCandidate.candidates.add(freeCell);
                }
            }
            if (cellCandidate.candidates.size() > 0){
                newCellCandidates.add(cellCandidate);
            }
        }
        Collections.shuffle(newCellCandidates);
        Collections.sort(newCellCandidates, new TypedComparator(11));
        return newCellCandidates;
    }

    /**
     * Collects the free 8-connected neighbours of every cell in newCells, with the same edge
     * handling as findCandidateCells, into one list with no repeats, in the order found. A cell in
     * usedCell is excluded, so callers add newCells to usedCell first to keep those cells out of
     * the result.
     */
    public static ArrayList<Integer> findFreeNeighbors(HashSet<Integer> usedCell, ArrayList<Integer> newCells, int levelSize){

        ArrayList<Integer> allNewFreeList = new ArrayList<>();
        int totalPoints = levelSize*levelSize;

        for (Integer newCell: newCells) {

            int [] newFreeCells = new int[]{newCell - 1, newCell - 1+levelSize, newCell + levelSize, newCell + levelSize + 1, newCell + 1, newCell + 1 - levelSize, newCell - levelSize, newCell - levelSize - 1};

            if (newCell%levelSize==0) newFreeCells = new int[]{newCell + levelSize, newCell + levelSize + 1, newCell + 1, newCell + 1 - levelSize, newCell - levelSize};
            else if ((newCell+1)%levelSize==0) newFreeCells = new int[]{newCell - 1, newCell - 1 + levelSize, newCell + levelSize, newCell - levelSize, newCell - levelSize-1};

            for (int freeCell: newFreeCells) {
                // The contains check on the list keeps repeats out while preserving discovery
                // order, which decides which cells a caller's subList prefix picks.
                if (freeCell >= 0 && freeCell < totalPoints && !usedCell.contains(freeCell) && !allNewFreeList.contains(freeCell)) allNewFreeList.add(freeCell);
            }
        }

        return allNewFreeList;
    }

    /**
     * Seeds the queue with the fixed 8x8 row groups whatever levelSize is, then deals groups of at
     * most six cells taken from the 4-connected frontier of the used area. Example for levelSize
     * 8: the seeds use 3 + 4 + 6 = 13 cells, leaving 51 for the loop, which then needs at least
     * nine rounds at six cells each.
     */
    public static LinkedList<List<Integer>> generatePiecesQueue11(int levelSize){
        HashSet<Integer> usedCell = new HashSet<>();
        LinkedList<List<Integer>> result = new LinkedList<>();

        // The first seed group goes in unshuffled. Arrays.asList is backed by the static array, so
        // the shuffles below reorder groups8x8Rows itself, though each group keeps the same cells.
        List<Integer> rand = Arrays.asList(groups8x8Rows[0]);
        result.add(rand);
        usedCell.addAll(rand);

        for (int i = 1; i < groups8x8Rows.length; i++) {
            rand = Arrays.asList(groups8x8Rows[i]);
            Collections.shuffle(rand);
            result.add(rand);
            usedCell.addAll(rand);
        }


        //real generate card queue
        HashSet<Integer> newFreeCells;
        List<Integer> cardGroup;
        int totalPoints = levelSize*levelSize;
        // Every round adds at least one free cell while any remain, so the loop ends once all
        // totalPoints cells are used.
        while (usedCell.size() < totalPoints){

            newFreeCells = new HashSet<>();
            for (Integer cell: usedCell) {
                // The frontier here uses only the four orthogonal neighbours, unlike the
                // 8-connected helpers; the edge branches drop the side that would wrap to another
                // row.
                int [] newCells = new int[]{cell - 1, cell + 1, cell - levelSize, cell + levelSize};

                if (cell%levelSize==0) newCells = new int[]{cell + 1, cell - levelSize, cell + levelSize};
                else if ((cell+1)%levelSize==0) newCells = new int[]{cell - 1, cell - levelSize, cell + levelSize};

                for (int newCell: newCells) {
                    if (newCell >= 0 && newCell < totalPoints && !usedCell.contains(newCell) && !newFreeCells.contains(newCell)) {
                        newFreeCells.add(newCell);
                    }
                }
            }

            // too few neighbours left: take every remaining free cell
            if (newFreeCells.size() <= 4){
                // This can make the group disconnected: the set may then hold more than six cells,
                // and the shuffle below picks six from anywhere on the board.
                for (int i = 0; i < totalPoints; i++) {
                    if (!usedCell.contains(i) && !newFreeCells.contains(i)){
                        newFreeCells.add(i);
                    }
                }
            }

            ArrayList<Integer> listOfFreeCells = new ArrayList<>(newFreeCells);
            Collections.shuffle(listOfFreeCells);
            if (listOfFreeCells.size() > 6) {
                cardGroup = listOfFreeCells.subList(0, 6);
            }else{
                cardGroup = listOfFreeCells;
            }
            result.add(cardGroup);
            usedCell.addAll(cardGroup);
        }

        return result;
    }




    /**
     * Seeds the queue with the given groups, then each round builds one piece of pieceSize cells
     * grown from the used area. It tries, in order: the top candidate alone; all its candidates
     * plus free neighbours of the cells taken; the other candidates sorted with DistanceComparator
     * mode 0; a fresh candidate search repeating those steps with mode 1; a third candidate
     * search; and finally every remaining free cell. Each step that completes the piece shuffles
     * it and starts the next round.
     */
    public static LinkedList<List<Integer>> generatePiecesQueue111(int levelSize, Integer[][] groups, int pieceSize){
        HashSet<Integer> usedCell = new HashSet<>();
        LinkedList<List<Integer>> result = new LinkedList<>();

        // Arrays.asList shares each groups[i] array, so shuffling here reorders the caller's
        // arrays too.
        if (groups.length > 0){
            for (int i = 0; i < groups.length; i++) {
                List<Integer> rand1 = Arrays.asList(groups[i]);
                Collections.shuffle(rand1);
                result.add(rand1);
                usedCell.addAll(rand1);
            }
        }


        //real generate card queue
        int totalPoints = levelSize*levelSize;

        //find candidates
        while (usedCell.size() < totalPoints){
            // Recomputed every round because usedCell grew in the previous one.
            ArrayList<CellCandidate> newCellCandidates = findCandidateCells(usedCell, levelSize);

            ArrayList<Integer> newFreeCells = new ArrayList<>();

            // Fast path: the top candidate alone has enough free neighbours. Example on 8x8 with
            // pieceSize 4: used cell 9 with all neighbours free lists 8, 16, 17, 18, 10, 2, 1, 0,
            // and the first four form the piece.
            if (newCellCandidates.size() > 0 && newCellCandidates.get(0).candidates.size()>=pieceSize){
                newCellCandidates.get(0).candidates = newCellCandidates.get(0).candidates.subList(0, pieceSize);
                usedCell.addAll(newCellCandidates.get(0).candidates);
                newFreeCells.addAll(newCellCandidates.get(0).candidates);
                Collections.shuffle(newFreeCells);
                result.add(newFreeCells);
                continue;
            }

            // Past the fast path the top candidate has fewer than pieceSize cells, so
            // missingCellCount stays positive; with no candidates it stays pieceSize, and the
            // piece falls through to the later passes.
            int missingCellCount = pieceSize;
            if (newCellCandidates.size()>0){
                missingCellCount = pieceSize - newCellCandidates.get(0).candidates.size();
                // The cells go into usedCell before findFreeNeighbors runs, so they are not
                // offered again as their own neighbours.
                usedCell.addAll(newCellCandidates.get(0).candidates);
                newFreeCells.addAll(newCellCandidates.get(0).candidates);
                CellCandidate selectedCandidate = newCellCandidates.remove(0);

                ArrayList<Integer> allNewFreeList = findFreeNeighbors(usedCell, newFreeCells, levelSize);
                // fill up with free neighbours of the cells taken so far
                if (allNewFreeList.size() >= missingCellCount){
                    // Example: pieceSize 4 and the top candidate gave 1 cell, so 3 are missing; if
                    // the neighbour list holds 5 cells, its first 3 complete the piece.
                    List<Integer> trimedCells = allNewFreeList.subList(0, missingCellCount);
                    usedCell.addAll(trimedCells);
                    newFreeCells.addAll(trimedCells);
                    Collections.shuffle(newFreeCells);
                    result.add(newFreeCells);
                    continue;
                }
                // Not enough neighbours: take them all, then fall through to the remaining
                // candidates, ordered by DistanceComparator relative to the chosen cell.
                missingCellCount = missingCellCount - allNewFreeList.size();
                usedCell.addAll(allNewFreeList);
                newFreeCells.addAll(allNewFreeList);
                Collections.sort(newCellCandidates, new DistanceComparator(selectedCandidate, levelSize, 0));
            }


            for (CellCandidate cellCandidate: newCellCandidates) {
                // Candidate lists were built before this round took cells, so entries now in
                // usedCell are dropped, which keeps a cell from being added twice.
                cellCandidate.candidates.removeIf(candidate -> usedCell.contains(candidate));
                // A candidate that can cover the rest is trimmed to exactly missingCellCount and
                // ends the scan; smaller ones are taken whole and reduce the count.
                if (cellCandidate.candidates.size() >= missingCellCount && missingCellCount > 0){
                    cellCandidate.candidates = cellCandidate.candidates.subList(0, missingCellCount);
                    usedCell.addAll(cellCandidate.candidates);
                    newFreeCells.addAll(cellCandidate.candidates);
                    missingCellCount = 0;
                    break;
                }else {
                    missingCellCount -= cellCandidate.candidates.size();
                    usedCell.addAll(cellCandidate.candidates);
                    newFreeCells.addAll(cellCandidate.candidates);
                }
            }

            // Candidates ran out before the piece was full, so search again from the enlarged used
            // area and repeat the same steps, this time sorting with mode 1.
            if (missingCellCount > 0){

                newCellCandidates = findCandidateCells(usedCell, levelSize);

                if (newCellCandidates.size() > 0 && newCellCandidates.get(0).candidates.size()>=missingCellCount){
                    newCellCandidates.get(0).candidates = newCellCandidates.get(0).candidates.subList(0, missingCellCount);
                    usedCell.addAll(newCellCandidates.get(0).candidates);
                    newFreeCells.addAll(newCellCandidates.get(0).candidates);
                    Collections.shuffle(newFreeCells);
                    result.add(newFreeCells);
                    continue;
                }

                if (newCellCandidates.size()>0){
                    missingCellCount = missingCellCount - newCellCandidates.get(0).candidates.size();
                    usedCell.addAll(newCellCandidates.get(0).candidates);
                    newFreeCells.addAll(newCellCandidates.get(0).candidates);
                    CellCandidate selectedCandidate = newCellCandidates.remove(0);

                    ArrayList<Integer> allNewFreeList = findFreeNeighbors(usedCell, newFreeCells, levelSize);
                    // fill up with free neighbours of the cells taken so far
                    if (allNewFreeList.size() >= missingCellCount){
                        List<Integer> trimedCells = allNewFreeList.subList(0, missingCellCount);
                        usedCell.addAll(trimedCells);
                        newFreeCells.addAll(trimedCells);
                        Collections.shuffle(newFreeCells);
                        result.add(newFreeCells);
                        continue;
                    }
                    missingCellCount = missingCellCount - allNewFreeList.size();
                    usedCell.addAll(allNewFreeList);
                    newFreeCells.addAll(allNewFreeList);

                    Collections.sort(newCellCandidates, new DistanceComparator(selectedCandidate, levelSize, 1));
                }

                for (CellCandidate cellCandidate: newCellCandidates) {
                    cellCandidate.candidates.removeIf(candidate -> usedCell.contains(candidate));
                    if (cellCandidate.candidates.size() >= missingCellCount && missingCellCount > 0){
                        cellCandidate.candidates = cellCandidate.candidates.subList(0, missingCellCount);
                        usedCell.addAll(cellCandidate.candidates);
                        newFreeCells.addAll(cellCandidate.candidates);
                        missingCellCount = 0;
                        break;
                    }else {
                        missingCellCount -= cellCandidate.candidates.size();
                        usedCell.addAll(cellCandidate.candidates);
                        newFreeCells.addAll(cellCandidate.candidates);
                    }
                }
            }

            // Third attempt, scanning a fresh candidate list only, with no neighbour fill; it can
            // still leave the piece short.
            if (newFreeCells.size() < pieceSize && usedCell.size() < totalPoints){

                ArrayList<CellCandidate> newCellCandidates2 = findCandidateCells(usedCell, levelSize);

                for (CellCandidate cellCandidate: newCellCandidates2) {
                    cellCandidate.candidates.removeIf(candidate -> usedCell.contains(candidate));
                    if (cellCandidate.candidates.size() >= missingCellCount && missingCellCount > 0){
                        cellCandidate.candidates = cellCandidate.candidates.subList(0, missingCellCount);
                        usedCell.addAll(cellCandidate.candidates);
                        newFreeCells.addAll(cellCandidate.candidates);
                        break;
                    }else {
                        missingCellCount -= cellCandidate.candidates.size();
                        usedCell.addAll(cellCandidate.candidates);
                        newFreeCells.addAll(cellCandidate.candidates);
                    }
                }
            }

            // Last resort: take every remaining free cell. This ends the while loop and can make
            // this final piece larger than pieceSize.
            if (newFreeCells.size() < pieceSize && usedCell.size() < totalPoints){
                for (int i = 0; i < totalPoints; i++) {
                    if (!usedCell.contains(i)){
                        newFreeCells.add(i);
                        usedCell.add(i);
                    }
                }
            }

            Collections.shuffle(newFreeCells);
            result.add(newFreeCells);
            usedCell.addAll(newFreeCells);
        }

        return result;
    }




    /**
     * Single-round form of generatePiecesQueue111 with comparator mode 3. Only the fast path and
     * the neighbour-fill branch shuffle the piece.
     */
    public static LinkedList<List<Integer>> generatePiecesQueue111tmp(int levelSize, Integer[][] groups, int pieceSize){
        HashSet<Integer> usedCell = new HashSet<>();
        LinkedList<List<Integer>> result = new LinkedList<>();

        if (groups.length > 0){
            for (int i = 0; i < groups.length; i++) {
                List<Integer> rand1 = Arrays.asList(groups[i]);
                Collections.shuffle(rand1);
                result.add(rand1);
                usedCell.addAll(rand1);
            }
        }


        //real generate card queue
        int totalPoints = levelSize*levelSize;

        //find candidates
        while (usedCell.size() < totalPoints){
            ArrayList<CellCandidate> newCellCandidates = findCandidateCells(usedCell, levelSize);

            ArrayList<Integer> newFreeCells = new ArrayList<>();

            if (newCellCandidates.size() > 0 && newCellCandidates.get(0).candidates.size()>=pieceSize){
                newCellCandidates.get(0).candidates = newCellCandidates.get(0).candidates.subList(0, pieceSize);
                usedCell.addAll(newCellCandidates.get(0).candidates);
                newFreeCells.addAll(newCellCandidates.get(0).candidates);
                Collections.shuffle(newFreeCells);
                result.add(newFreeCells);
                continue;
            }

            int missingCellCount = pieceSize;
            if (newCellCandidates.size()>0){
                missingCellCount = pieceSize - newCellCandidates.get(0).candidates.size();
                usedCell.addAll(newCellCandidates.get(0).candidates);
                newFreeCells.addAll(newCellCandidates.get(0).candidates);
                CellCandidate selectedCandidate = newCellCandidates.remove(0);

                ArrayList<Integer> allNewFreeList = findFreeNeighbors(usedCell, newFreeCells, levelSize);
                // fill up with free neighbours of the cells taken so far
                if (allNewFreeList.size() >= missingCellCount){
                    List<Integer> trimedCells = allNewFreeList.subList(0, missingCellCount);
                    usedCell.addAll(trimedCells);
                    newFreeCells.addAll(trimedCells);
                    Collections.shuffle(newFreeCells);
                    result.add(newFreeCells);
                    continue;
                }
                missingCellCount = missingCellCount - allNewFreeList.size();
                usedCell.addAll(allNewFreeList);
                newFreeCells.addAll(allNewFreeList);
                Collections.sort(newCellCandidates, new DistanceComparator(selectedCandidate, levelSize, 3));
            }


            for (CellCandidate cellCandidate: newCellCandidates) {
                cellCandidate.candidates.removeIf(candidate -> usedCell.contains(candidate));
                if (cellCandidate.candidates.size() >= missingCellCount && missingCellCount > 0){
                    cellCandidate.candidates = cellCandidate.candidates.subList(0, missingCellCount);
                    usedCell.addAll(cellCandidate.candidates);
                    newFreeCells.addAll(cellCandidate.candidates);
                    // missingCellCount is not reset on break; only the size check below follows,
                    // so its value no longer matters.
                    break;
                }else {
                    missingCellCount -= cellCandidate.candidates.size();
                    usedCell.addAll(cellCandidate.candidates);
                    newFreeCells.addAll(cellCandidate.candidates);
                }
            }

            // A short piece takes every remaining free cell here, which also ends the loop.
            if (newFreeCells.size() < pieceSize && usedCell.size() < totalPoints){
                for (int i = 0; i < totalPoints; i++) {
                    if (!usedCell.contains(i)){
                        newFreeCells.add(i);
                        usedCell.add(i);
                    }
                }
            }

            result.add(newFreeCells);
            usedCell.addAll(newFreeCells);
        }

        return result;
    }






    /**
     * Seeds the groups, then each round takes the top candidate and, if that is short, further
     * candidates sorted with DistanceComparator mode 2, with no neighbour fill and no second
     * search. A piece can end smaller than pieceSize when candidates run out, since the fallback
     * at the end runs only for an empty piece. The fast-path piece keeps its candidate order
     * instead of being shuffled.
     */
    public static LinkedList<List<Integer>> generatePiecesQueue222(int levelSize, Integer[][] groups, int pieceSize){

        HashSet<Integer> usedCell = new HashSet<>();
        LinkedList<List<Integer>> result = new LinkedList<>();

        if (groups.length > 0){
            for (int i = 0; i < groups.length; i++) {
                List<Integer> rand1 = Arrays.asList(groups[i]);
                Collections.shuffle(rand1);
                result.add(rand1);
                usedCell.addAll(rand1);
            }
        }

        //real generate card queue
        int totalPoints = levelSize*levelSize;

        //find candidates
        while (usedCell.size() < totalPoints){
            ArrayList<CellCandidate> newCellCandidates = findCandidateCells(usedCell, levelSize);

            ArrayList<Integer> newFreeCells = new ArrayList<>();

            if (newCellCandidates.size() > 0 && newCellCandidates.get(0).candidates.size()>=pieceSize){
                newCellCandidates.get(0).candidates = newCellCandidates.get(0).candidates.subList(0, pieceSize);
                usedCell.addAll(newCellCandidates.get(0).candidates);
                newFreeCells.addAll(newCellCandidates.get(0).candidates);
                result.add(newFreeCells);
                continue;
            }

            int missingCellCount = pieceSize;
            if (newCellCandidates.size()>0){
                missingCellCount = pieceSize - newCellCandidates.get(0).candidates.size();
                usedCell.addAll(newCellCandidates.get(0).candidates);
                newFreeCells.addAll(newCellCandidates.get(0).candidates);
                CellCandidate selectedCandidate = newCellCandidates.remove(0);
                Collections.sort(newCellCandidates, new DistanceComparator(selectedCandidate, levelSize, 2));
            }


            for (CellCandidate cellCandidate: newCellCandidates) {
                cellCandidate.candidates.removeIf(candidate -> usedCell.contains(candidate));
                if (cellCandidate.candidates.size() >= missingCellCount && missingCellCount > 0){
                    cellCandidate.candidates = cellCandidate.candidates.subList(0, missingCellCount);
                    usedCell.addAll(cellCandidate.candidates);
                    newFreeCells.addAll(cellCandidate.candidates);
                    break;
                }else {
                    missingCellCount -= cellCandidate.candidates.size();
                    usedCell.addAll(cellCandidate.candidates);
                    newFreeCells.addAll(cellCandidate.candidates);
                }
            }

            // Reached only when no candidate cell was found, because any candidate contributes at
            // least one cell; taking every remaining cell ends the loop, and usedCell is updated
            // by the addAll below.
            if (newFreeCells.isEmpty()){
                for (int i = 0; i < totalPoints; i++) {
                    if (!usedCell.contains(i)) newFreeCells.add(i);
                }
            }

            Collections.shuffle(newFreeCells);
            result.add(newFreeCells);
            usedCell.addAll(newFreeCells);
        }

        return result;
    }





    /**
     * Maps each index to puzzleBoard.checkPieces.get(index), keeping the order of listOfIndexes,
     * so repeated indexes give repeated entries.
     */
    public static List<JigsawPieceView> getPieces(List<Integer> listOfIndexes, PuzzleBoard puzzleBoard){
        ArrayList<JigsawPieceView> pieces = new ArrayList<>();
        for (Integer integer: listOfIndexes) {
            pieces.add(puzzleBoard.checkPieces.get(integer.intValue()));
        }
        return pieces;
    }

}
