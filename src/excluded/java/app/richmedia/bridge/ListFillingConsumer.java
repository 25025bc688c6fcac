/*
 * A Consumer bound at construction to one list and one case number, so a single class can serve as
 * many different callbacks that all feed the same list. Each accept call switches on the case
 * number. Cases 2 to 5, 7, 8 and 12 put the incoming value into the list themselves. Every other
 * case hands the list and the value to a static method of MraidInteractor, DiOMLayer or one of the
 * VAST parser classes. Except in case 3, the value is cast to the type its case expects, so a
 * value of another type throws ClassCastException, while null passes every cast.
 */
package app.richmedia.bridge;

import com.smaato.sdk.core.di.DiRegistry;
import com.smaato.sdk.core.openmeasurement.DiOMLayer;
import com.smaato.sdk.core.util.fi.Consumer;
import com.smaato.sdk.richmedia.mraid.interactor.MraidInteractor;
import com.smaato.sdk.video.vast.model.Companion;
import com.smaato.sdk.video.vast.model.StaticResource;
import com.smaato.sdk.video.vast.model.VastBeacon;
import com.smaato.sdk.video.vast.parser.CompanionParser;
import com.smaato.sdk.video.vast.parser.IconClicksParser;
import com.smaato.sdk.video.vast.parser.IconParser;
import com.smaato.sdk.video.vast.parser.InLineParser;
import com.smaato.sdk.video.vast.parser.LinearParser;
import com.smaato.sdk.video.vast.parser.ParseError;
import com.smaato.sdk.video.vast.parser.VastTreeParser;
import com.smaato.sdk.video.vast.parser.VerificationParser;
import com.smaato.sdk.video.vast.parser.ViewableImpressionParser;
import com.smaato.sdk.video.vast.parser.WrapperParser;

import java.util.List;

public final /* synthetic */ class ListFillingConsumer implements Consumer {
    /**
     * Chooses the switch branch for the life of the object. The numbers 0 to 27 pick a named case,
     * and any other value, negative ones included, runs the default branch.
     */
    public final /* synthetic */ int caseIndex;
    /**
     * Held by reference, not copied, so every addition here is seen by whoever passed the list in.
     * The list must support add and addAll; an unmodifiable list would throw
     * UnsupportedOperationException.
     */
    public final /* synthetic */ List list;

    public /* synthetic */ ListFillingConsumer(List list2, int i) {
        this.caseIndex = i;
        this.list = list2;
    }

    @Override // com.smaato.sdk.core.util.fi.Consumer
    public final void accept(Object obj) {
        switch (this.caseIndex) {
            case 0:
                MraidInteractor.w(this.list, (MraidInteractor.Callback) obj);
                return;
            case 1:
                DiOMLayer.b(this.list, (DiRegistry) obj);
                return;
            case 2:
                // Appends every element of the incoming list in its iteration order; a null value
                // makes addAll throw NullPointerException.
                this.list.addAll((List) obj);
                return;
            case 3:
                // The only branch with no cast, so an object of any type goes into the list.
                this.list.add(obj);
                return;
            case 4:
                // The list is raw, so this cast is the only check on what enters it; cases 5, 7, 8
                // and 12 guard their element types the same way.
                this.list.add((Companion) obj);
                return;
            case 5:
                this.list.add((String) obj);
                return;
            case 6:
                CompanionParser.g(this.list, (Exception) obj);
                return;
            case 7:
                this.list.add((StaticResource) obj);
                return;
            case 8:
                this.list.add((ParseError) obj);
                return;
            case 9:
                CompanionParser.i(this.list, (Exception) obj);
                return;
            case 10:
                CompanionParser.e(this.list, (Exception) obj);
                return;
            case 11:
                CompanionParser.c(this.list, (Exception) obj);
                return;
            case 12:
                this.list.add((VastBeacon) obj);
                return;
            case 13:
                IconClicksParser.b(this.list, (Exception) obj);
                return;
            case 14:
                IconParser.d(this.list, (Exception) obj);
                return;
            case 15:
                IconParser.a(this.list, (Exception) obj);
                return;
            case 16:
                IconParser.g(this.list, (Exception) obj);
                return;
            case 17:
                InLineParser.i(this.list, (Exception) obj);
                return;
            case 18:
                InLineParser.g(this.list, (Exception) obj);
                return;
            case 19:
                InLineParser.d(this.list, (Exception) obj);
                return;
            case 20:
                InLineParser.l(this.list, (Exception) obj);
                return;
            case 21:
                LinearParser.h(this.list, (Exception) obj);
                return;
            case 22:
                // Unlike the other delegating cases, this call takes the value first and the list
                // second.
                VastTreeParser.d((String) obj, this.list);
                return;
            case 23:
                VastTreeParser.e(this.list, (Exception) obj);
                return;
            case 24:
                VerificationParser.a(this.list, (Exception) obj);
                return;
            case 25:
                ViewableImpressionParser.a(this.list, (Exception) obj);
                return;
            case 26:
                ViewableImpressionParser.e(this.list, (Exception) obj);
                return;
            case 27:
                ViewableImpressionParser.b(this.list, (Exception) obj);
                return;
            default:
                WrapperParser.d(this.list, (Exception) obj);
                return;
        }
    }
}
