/*
 * Completion callback for an image download that was written to "<fileName>.tmp" under path. Its
 * job is to move that file into place. A mystery image that still has to be unlocked is normally
 * saved as a mosaic copy instead. A stage the user has ever completed has its raw image moved to
 * "<stageId>_unlock.webp". Two one-element boolean arrays act as mutable boxes, so any holder of
 * the same array sees the unlock result written here and the disposed state read here.
 */
package com.minovex.game.mobile.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.minovex.game.mobile.data.entity.StageBasicEntity;

import app.collection.DatabaseManager;
import app.coroutine.ComposeUtils;
import app.game.ShapeBitmapUtils;
import log.Logger2;

import java.io.File;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class ImageDownloadHandler implements Function1 {
    public final String path;
    public final String fileName;
    public final ImageLoader.DownloadMode type;
    public final boolean unlock;
    public final String stageId;
    /**
     * unlockedFlag[0] is set to true only when a completed stage's image is moved to its unlock
     * name. disposedFlag is only read here, for the error report.
     */
    public final boolean[] unlockedFlag;
    public final boolean[] disposedFlag;

    public ImageDownloadHandler(String path, String fileName, ImageLoader.DownloadMode type, boolean unlock, String stageId, boolean[] unlockedFlag, boolean[] disposedFlag) {
        this.path = path;
        this.fileName = fileName;
        this.type = type;
        this.unlock = unlock;
        this.stageId = stageId;
        this.unlockedFlag = unlockedFlag;
        this.disposedFlag = disposedFlag;
    }

    @Override
    public final Object invoke(Object obj) {
        String message;
        boolean[] unlockedFlag = this.unlockedFlag;
        String fileName = this.fileName;
        final String path = this.path;
        // A final file that already exists before the temp file is moved is unexpected. It is
        // reported to Crashlytics, but processing still goes on.
        if (new File(path, fileName).exists()) {
            message = "download finish, but file already exists! " + fileName + " length= " + new File(path, fileName).length();
            FirebaseCrashlytics.getInstance().recordException(new Exception(message));
        }
        Logger2.e("imageUtil", ComposeUtils.concatTwo("download onNext2 ", fileName));
        String tmpPath = path + "/" + fileName + ".tmp";
        // Only MYSTERY downloads with unlock set take the stage-dependent path. Every other
        // download just renames the temp file.
        if (this.type == ImageLoader.DownloadMode.MYSTERY && this.unlock) {
            StageBasicEntity stage = DatabaseManager.getInstance().getStageDao().getStage(this.stageId);
            // A missing stage row is treated like an uncompleted stage and gets the mosaic.
            if (stage != null && stage.isEverCompleted) {
                // The rename result is ignored. unlockedFlag is set even if the move fails.
                new File(tmpPath).renameTo(new File(path, this.stageId + "_unlock.webp"));
                unlockedFlag[0] = true;
            } else {
                // decodeFile returns null when the temp file is missing or is not a decodable
                // image. That case is reported in the else branch below.
                Bitmap decodeFile = BitmapFactory.decodeFile(tmpPath);
                if (decodeFile != null) {
                    try {
                        FileUtils2.saveBitmapTo(ShapeBitmapUtils.getNormalMosaic(decodeFile), new File(path, fileName));
                    } catch (Exception e) {
                        // The Kotlin lambda this stands for lets the write failure propagate.
                        throw new RuntimeException(e);
                    }
                    // The temp file is deleted only after the mosaic was saved; a save failure
                    // throws before this line.
                    new File(tmpPath).delete();
                } else {
                    // The report includes the disposed flag and whether the temp file exists, to
                    // tell a cancelled download apart from a corrupt one.
                    message = "mosaic error!isDisposed " + this.disposedFlag[0] + " file exists?" + new File(tmpPath).exists();
                    FirebaseCrashlytics.getInstance().recordException(new RuntimeException(message));
                }
            }
        } else {
            // The temp file becomes the final file. The rename result is not checked.
            new File(tmpPath).renameTo(new File(path, fileName));
        }
        // Unit.INSTANCE is the no-value result that Function1 callers expect from a Kotlin lambda.
        return Unit.INSTANCE;
    }
}
