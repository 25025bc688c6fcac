/*
 * Turns a stream of game events into a growing string of letters held in result. addLogicEvent
 * sorts each event: kinds in breakOperationSet close the current run, which is scored on
 * scrolling, idle time since the last break, consecutive move-outs and exit kind, then reset.
 * Other kinds pile up in noBreakList. Lock and link events also feed a five-in-five-seconds check
 * that sets lastOutStanding, and every letter goes through addValue.
 */
package com.minovex.game.mobile.`fun`.game.bean

import android.os.Handler
import android.os.Looper
import androidx.lifecycle.MutableLiveData
import ie.Logger

object GamePicModeInfoUtil {
    /**
     * extraCount only grows when mergeRvMove folds RV_MOVE entries together.
     */
    class Event(
        var eventType: GamePicModeEnum,
        var timeMili: Long,
        var extraCount: Int = 1
    )

    var lastOutStanding = false
    private val noBreakList = arrayListOf<Event>()
    private val zenmeTroList = arrayListOf<Event>()
    private val moveOutList = arrayListOf<Event>()
    var result = MutableLiveData<String>()
    private var lastBreakTime = 0L

    /**
     * checkAllExit gives each of these kinds its own letter, and checkNoOperationAdd skips its
     * second letter for them.
     */
    val gameBreakSet = hashSetOf<GamePicModeEnum>().apply {
        add(GamePicModeEnum.EXIT_GAME)
        add(GamePicModeEnum.GAME_END)
        add(GamePicModeEnum.BACKGROUND)
    }
    /**
     * GAME_START is listed but handled before the break check, so it only resets state; PEEK_ZOOM
     * and RV_MOVE are the only kinds outside this set.
     */
    val breakOperationSet = hashSetOf<GamePicModeEnum>().apply {
        add(GamePicModeEnum.CHIP_LINK)
        add(GamePicModeEnum.CHIP_LOCK)
        add(GamePicModeEnum.CHIP_MOVE_IN)
        add(GamePicModeEnum.CHIP_MOVE_OUT)
        add(GamePicModeEnum.CLICK_ITEM_BAR)
        add(GamePicModeEnum.EXIT_GAME)
        add(GamePicModeEnum.BACKGROUND)

        add(GamePicModeEnum.REAL_TRIGGER)
        add(GamePicModeEnum.TAB_ZOOM)

        add(GamePicModeEnum.GAME_START)
        add(GamePicModeEnum.GAME_END)
    }

    fun addNormalEvent(char: Char) {
        Logger.log(5, "gasdv", "addNormalEvent $char${Looper.myLooper()}")
        // Letters j to o also count as item-bar clicks, so a CLICK_ITEM_BAR event is logged before
        // the letter is appended.
        if (char in 'j'..'o') {
            addLogicEvent(GamePicModeEnum.CLICK_ITEM_BAR, System.currentTimeMillis())
        }
        addValue(char)
    }

    fun addValue(char: Char) {
        // Appends from other threads are posted to the main thread, so they land later, in posting
        // order.
        if (Looper.getMainLooper() == Looper.myLooper()) {
            result.value = result.value + char
        } else {
            Handler(Looper.getMainLooper()).post { result.value = result.value + char }
        }
    }

    @JvmOverloads
    fun addLogicEvent(eventTye: GamePicModeEnum, time: Long, i: Int = 1) {
        // Starting a game drops the pending run and restarts the idle clock without scoring
        // anything.
        if (eventTye == GamePicModeEnum.GAME_START) {
            noBreakList.clear()
            lastBreakTime = time
            return
        }
        // The run and idle time are scored before noBreakList is cleared and lastBreakTime moves
        // to this event.
        if (isBreakNoOperation(eventTye)) {
            // Move-outs close the run but keep collecting here; any other break event scores and
            // empties them.
            if (eventTye == GamePicModeEnum.CHIP_MOVE_OUT) {
                moveOutList.add(Event(eventTye, time))
            } else {
                checkMoveOutN(moveOutList)
                moveOutList.clear()
            }
            checkRvMove(noBreakList)
            checkNoOperationAdd(time, eventTye)
            checkAllExit(eventTye)
            noBreakList.clear()
            lastBreakTime = time
        } else {
            noBreakList.add(Event(eventTye, time, i))
            mergeRvMove()
        }
        if (eventTye == GamePicModeEnum.CHIP_LOCK || eventTye == GamePicModeEnum.CHIP_LINK) {
            zenmeTroList.add(Event(eventTye, time))
            checkZenmeTroNIn5Seconds()
        }
    }

    private fun checkAllExit(eventTye: GamePicModeEnum) {
        if (gameBreakSet.contains(eventTye)) {
            // None of these letters lies in j..o, so addNormalEvent does not feed an event back
            // into addLogicEvent.
            if (eventTye == GamePicModeEnum.GAME_END) {
                addNormalEvent('i')
            } else if (eventTye == GamePicModeEnum.EXIT_GAME) {
                addNormalEvent('h')
            } else if (eventTye == GamePicModeEnum.BACKGROUND) {
                addNormalEvent('v')
            }
            noBreakList.clear()
        }
    }

    private fun mergeRvMove() {
        // Called right after an add, so the list is never empty here. Example: RV_MOVE(1) then
        // RV_MOVE(2) become one entry with extraCount 3.
        val last = noBreakList.last()
        if (last.eventType == GamePicModeEnum.RV_MOVE && noBreakList.size > 1) {
            val old = noBreakList[noBreakList.size - 2]
            if (old.eventType == GamePicModeEnum.RV_MOVE) {
                old.extraCount += last.extraCount
                noBreakList.removeLast()
            }
        }
    }

    private fun checkZenmeTroNIn5Seconds() {
        // Only the five newest entries are compared: under 5000 ms apart appends 'P' and restarts
        // the list, otherwise older entries stay.
        if (zenmeTroList.size >= 5) {
            val start = zenmeTroList[zenmeTroList.size - 5].timeMili
            val end = zenmeTroList.last().timeMili
            if (end - start < 5 * 1000L) {
                lastOutStanding = true
                addValue('P')
                zenmeTroList.clear()
            }
        }
    }

    private fun checkMoveOutN(noOpreationList: ArrayList<Event>) {
        var n = 0
        noOpreationList.forEach {
            if (it.eventType == GamePicModeEnum.CHIP_MOVE_OUT) {
                n++
            }
        }
        Logger.log(5, "gasdv2121", "n= $n")
        // Bands are checked from the top, so at most one letter is appended; n = 25 gives 'J', n =
        // 4 nothing.
        if (n >= 50) {
            addValue('L')
        } else if (n >= 31) {
            addValue('K')
        } else if (n >= 21) {
            addValue('J')
        } else if (n >= 10) {
            addValue('I')
        } else if (n >= 5) {
            addValue('H')
        }
    }

    private fun checkNoOperationAdd(thisTime: Long, eventTye: GamePicModeEnum) {
        // Example: 45000 ms since the last break gives 'B', then 'E' unless the event is in
        // gameBreakSet; under 10000 ms gives nothing.
        val t = thisTime - lastBreakTime
        if (t >= 60 * 1000) {
            addValue('C')
            if (!gameBreakSet.contains(eventTye)) {
                addValue('F')
            }
        } else if (t >= 30 * 1000) {
            addValue('B')
            if (!gameBreakSet.contains(eventTye)) {
                addValue('E')
            }
        } else if (t >= 10 * 1000) {
            addValue('A')
            if (!gameBreakSet.contains(eventTye)) {
                addValue('D')
            }
        }
    }

    private fun checkRvMove(noOpreationList: ArrayList<Event>) {
        var n = 0
        noOpreationList.forEach {
            if (it.eventType == GamePicModeEnum.RV_MOVE) {
                // Merged counts are summed, so one entry with extraCount 12 gives 'r'; the top
                // band needs more than 50.
                n += it.extraCount
            }
        }
        if (n > 50) {
            addValue('t')
        } else if (n >= 20) {
            addValue('s')
        } else if (n >= 10) {
            addValue('r')
        }
    }

    fun isBreakNoOperation(eventTye: GamePicModeEnum): Boolean {
        return breakOperationSet.contains(eventTye)
    }

    /**
     * Event lists and lastBreakTime are left as they are until GAME_START or the next break.
     */
    fun init(s: String) {
        result.value = s
        lastOutStanding = false
    }
}
