/*
 * Turns game events into a growing string of code characters held in LiveData. Callers feed events
 * through addLogicEvent or addNormalEvent. Events outside breakOperationSet (PEEK_ZOOM and
 * RV_MOVE) collect in noBreakList. Each break event scores what has built up since the last one
 * and appends letters for it: move-out runs, scroll totals, idle gaps and session ends. Link and
 * lock bursts are scored separately. Call init to seed the string before adding events.
 */
package com.minovex.game.mobile.func.game.bean

import android.os.Looper
import androidx.lifecycle.MutableLiveData
import com.minovex.game.mobile.MyApplication
import log.Logger2

object GamePicModeInfoUtil {
    /**
     * Accumulated code string; each addValue appends one character and init replaces the whole
     * value.
     */
    var result = MutableLiveData<String>()
    /**
     * Time of the last GAME_START or break event; checkNoOperationAdd measures idle gaps from it.
     */
    private var lastBreakTime = 0L
    /**
     * Events that end a session; they get their own letter in checkAllExit and suppress the D, E
     * and F idle letters.
     */
    val gameBreakSet: HashSet<GamePicModeEnum> = HashSet<GamePicModeEnum>().apply {
        this.add(GamePicModeEnum.EXIT_GAME)
        this.add(GamePicModeEnum.GAME_END)
        this.add(GamePicModeEnum.BACKGROUND)
    }

    /**
     * Every enum value except PEEK_ZOOM and RV_MOVE; any of these closes the current stretch of
     * collected events.
     */
    val breakOperationSet: HashSet<GamePicModeEnum> = HashSet<GamePicModeEnum>().apply {
        this.add(GamePicModeEnum.CHIP_LINK)
        this.add(GamePicModeEnum.CHIP_LOCK)
        this.add(GamePicModeEnum.CHIP_MOVE_IN)
        this.add(GamePicModeEnum.CHIP_MOVE_OUT)
        this.add(GamePicModeEnum.CLICK_ITEM_BAR)
        this.add(GamePicModeEnum.GAME_START)
        this.add(GamePicModeEnum.EXIT_GAME)
        this.add(GamePicModeEnum.BACKGROUND)
        this.add(GamePicModeEnum.REAL_TRIGGER)
        this.add(GamePicModeEnum.TAB_ZOOM)
        this.add(GamePicModeEnum.GAME_END)
    }

    fun isBreakNoOperation(eventTye: GamePicModeEnum): Boolean {
        return breakOperationSet.contains(eventTye)
    }

    /**
     * Link and lock events kept for the five-within-five-seconds check, cleared only when that
     * check fires.
     */
    private var zenmeTroList = ArrayList<Event>()
    /**
     * PEEK_ZOOM and RV_MOVE events since the last break, with back-to-back RV_MOVE entries merged.
     */
    private var noBreakList = ArrayList<Event>()
    /**
     * CHIP_MOVE_OUT events since the last other break event.
     */
    private var moveOutList = ArrayList<Event>()
    /**
     * Set when a link burst is detected; only init resets it.
     */
    var lastOutStanding = false
    /**
     * Characters 'j' to 'o' also log a CLICK_ITEM_BAR break event stamped now. Its letters are
     * appended before the character itself.
     */
    fun addNormalEvent(type: Char) {
        Logger2.e("gasdv", "addNormalEvent $type${Looper.myLooper()}")
        val event = when (type) {
            in 'j'..'o' -> Event(GamePicModeEnum.CLICK_ITEM_BAR, System.currentTimeMillis())
            else -> null
        }
        event?.run {
            addLogicEvent(event.eventType, event.timeMili)
        }
        addValue(type)
    }

    fun addValue(type: Char) {
        // LiveData.value may only be set on the main thread, so off-main calls post the append to
        // the main handler.
        if (Looper.getMainLooper() == Looper.myLooper()) {
            result.value = "${result.value}${type}"
        } else {
            MyApplication.mainHandler.post { result.value = "${result.value}${type}" }
        }

    }

    /**
     * Clears lastOutStanding but leaves the event lists and lastBreakTime untouched.
     */
    fun init(result: String) {
        this.result.value = result
        lastOutStanding = false
    }

    @JvmOverloads
    fun addLogicEvent(eventTye: GamePicModeEnum, timeMili: Long, extraCount: Int = 1) {
        // Checked first because GAME_START is also in breakOperationSet. It resets the idle
        // baseline and drops pending events without scoring them.
        if (eventTye == GamePicModeEnum.GAME_START) {
            noBreakList.clear()
            lastBreakTime = timeMili
        } else if (isBreakNoOperation(eventTye)) {
            //判断单量超标
            if (eventTye == GamePicModeEnum.CHIP_MOVE_OUT) {
                moveOutList.add(Event(eventTye, timeMili))
            } else {
                checkMoveOutN(moveOutList)
                moveOutList.clear()
            }
            checkRvMove(noBreakList)
            //判断时间是否有超标
            checkNoOperationAdd(timeMili, eventTye)
            checkAllExit(eventTye)
            noBreakList.clear()
            lastBreakTime = timeMili
        } else {
            // extraCount is how many scrolls this call stands for; mergeRvMove may add it onto the
            // previous entry.
            noBreakList.add(Event(eventTye, timeMili, extraCount))
            mergeRvMove()
        }
        //判断链锁
        when (eventTye) {
            // Runs after the break handling above, so a link or lock is both a break event and
            // part of a burst.
            GamePicModeEnum.CHIP_LINK, GamePicModeEnum.CHIP_LOCK -> {
                zenmeTroList.add(Event(eventTye, timeMili))
                checkZenmeTroNIn5Seconds()
            }
            else -> {}
        }
    }

    private fun checkAllExit(currentEventType: GamePicModeEnum) {
        if (gameBreakSet.contains(currentEventType)) {
            when (currentEventType) {
                GamePicModeEnum.GAME_END -> {
                    addNormalEvent('i')
                }
                GamePicModeEnum.EXIT_GAME -> {
                    addNormalEvent('h')
                }
                GamePicModeEnum.BACKGROUND -> {
                    addNormalEvent('v')
                }
                else -> {}
            }
            noBreakList.clear()
        }
    }

    private fun checkZenmeTroNIn5Seconds() {
        // Example: links at 0, 1, 2, 3 and 4.5 s span 4500 ms, which is under 5000, so 'P' is
        // appended and the list is cleared. With the fifth at 5.0 s, nothing is appended.
        if (zenmeTroList.size >= 5) {
            // time of the fifth-last link/lock event
            val startTime = zenmeTroList[zenmeTroList.size - 5].timeMili
            val current = zenmeTroList.last().timeMili
            if (current - startTime < 5 * 1000) {
                lastOutStanding = true
                addValue('P')
                zenmeTroList.clear()
            }
        }
    }


    /**
     * Thresholds: 5 to 9 gives 'H', 10 to 20 'I', 21 to 30 'J', 31 to 49 'K', 50 or more 'L'.
     * Fewer than 5 appends nothing.
     */
    private fun checkMoveOutN(checkList: ArrayList<Event>) {
        var count = 0
        checkList.forEach {
            if (it.eventType == GamePicModeEnum.CHIP_MOVE_OUT) {
                count++
            }
        }
        Logger2.e("gasdv2121", "n= ${count}")
        if (count >= 50) {
            addValue('L')
        } else if (count >= 31) {
            addValue('K')
        } else if (count >= 21) {
            addValue('J')
        } else if (count >= 10) {
            addValue('I')
        } else if (count >= 5) {
            addValue('H')
        }
    }

    /**
     * Example: a 45 s gap before a CHIP_LINK appends "BE", while the same gap before GAME_END
     * appends only "B".
     */
    private fun checkNoOperationAdd(currentTime: Long, currentEventType: GamePicModeEnum) {
        val diff = currentTime - lastBreakTime
        if (diff >= 60 * 1000) {
            addValue('C')
            if (!gameBreakSet.contains(currentEventType)) {
                addValue('F')
            }
        } else if (diff >= 30 * 1000) {
            addValue('B')
            if (!gameBreakSet.contains(currentEventType)) {
                addValue('E')
            }
        } else if (diff >= 10 * 1000) {
            addValue('A')
            if (!gameBreakSet.contains(currentEventType)) {
                addValue('D')
            }
        }
    }

    /**
     * Sums extraCount, so merged scrolls count in full: 10 to 19 gives 'r', 20 to 50 's', above 50
     * 't'.
     */
    private fun checkRvMove(checkList: ArrayList<Event>) {
        var count = 0
        checkList.forEach {
            if (it.eventType == GamePicModeEnum.RV_MOVE) {
                 count+=it.extraCount
            }
        }
        if (count > 50) {
            addValue('t')
        } else if (count >= 20) {
            addValue('s')
        } else if (count >= 10) {
            addValue('r')
        }
    }

    /**
     * Called only right after an add, so the list is never empty here. Scrolls of 3 then 4 become
     * one entry of 7, but a PEEK_ZOOM between them keeps them apart.
     */
    private fun mergeRvMove() {
        val current = noBreakList.last()
        if (current.eventType == GamePicModeEnum.RV_MOVE) {
            if (noBreakList.size > 1) {
                val last = noBreakList[noBreakList.size - 2]
                if (last.eventType == GamePicModeEnum.RV_MOVE) {
                    last.extraCount += current.extraCount
                    noBreakList.removeLastOrNull()
                }
            }
        }
    }


    /**
     * extraCount is mutable so mergeRvMove can grow an existing entry.
     */
    class Event constructor(
        var eventType: GamePicModeEnum,
        var timeMili: Long,
        var extraCount:Int = 1
    )
}
