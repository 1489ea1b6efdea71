/*
 * Shows an occasional, non-cancelable prompt asking the user to rate the app, keeping its state in
 * the Activity's private SharedPreferences. showRateDialog passes those preferences and the
 * resolved string resources to createDialog, which either counts the call and returns null or
 * builds a dialog whose three buttons are wired to RateOkListener, RateNeverListener and
 * RateLaterListener. Those listeners report a Result through the optional Callback. The never
 * path, and the OK path when the market link opens, clear the ask flag so that no later call
 * builds a dialog.
 */
package app.util;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.support.v7.app.AlertDialog;

public class RateDialog {

    /**
     * Boolean flag, package-visible so RateNeverListener can write it; when false, createDialog
     * returns null on every call, and a missing value counts as true.
     */
    static final String PREFERENCIAS_SE_PUEDE_PREGUNTAR = "com.torvetro.utiles.pedirPuntuacion.sePuedePregunar";
    /**
     * Count of calls skipped since the dialog was last built.
     */
    private static final String PREFERENCIAS_VECES_PREGUNTADO = "com.torvetro.utiles.pedirPuntuacion.vecesPreguntado";

    /**
     * Returns true when a dialog was built, even if it was not shown; the three ids are string
     * resources for the market URL, the web URL and the language name.
     */
    public static boolean showRateDialog(Activity activity, int maxTimes, int marketUrlResourceId, int webUrlResourceId, int languageResourceId, RateDialog.Callback callback) {
        final AlertDialog.Builder rateDialog = RateDialog.createDialog(
                activity,
                activity.getPreferences(Context.MODE_PRIVATE),
                maxTimes,
                activity.getString(marketUrlResourceId),
                activity.getString(webUrlResourceId),
                activity.getString(languageResourceId),
                callback);

        // A finishing activity gets no dialog, though createDialog has already reset the counter.
        if (rateDialog != null && !activity.isFinishing()) {
            rateDialog.show();
        }

        return (rateDialog != null);
    }

    /**
     * Abre el link para valorar la aplicacion en Play Store. Si no lo logra
     * usa el enlace a la pagina web alternativo.
     */
    public static void openStoreLink(Context context, SharedPreferences prefs, String playMarketUrl, String webUrl) {
        // The same intent is reused for the fallback, with only its data changed.
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(playMarketUrl));
        try {
            context.startActivity(intent);
            // Only a successful market launch stops future prompts; the web fallback leaves the
            // flag set.
            prefs.edit().putBoolean(PREFERENCIAS_SE_PUEDE_PREGUNTAR, false).apply();
        } catch (ActivityNotFoundException e) {
            intent.setData(Uri.parse(webUrl));
            context.startActivity(intent);
        }
    }

    private static AlertDialog.Builder createDialog(Activity activity, SharedPreferences prefs, int maxTimes, String playMarketUrl, String webUrl, String language, RateDialog.Callback callback) {
        // Once asking is disabled, the counter is no longer touched.
        if (!prefs.getBoolean(PREFERENCIAS_SE_PUEDE_PREGUNTAR, true)) {
            return null;
        }

        int vecesPreguntado = prefs.getInt(PREFERENCIAS_VECES_PREGUNTADO, 0);
        // With maxTimes=3, the first three calls raise the count 0→1→2→3 and return null, and the
        // fourth sees 3, resets to 0 and builds the dialog, so a dialog comes every maxTimes+1
        // calls; a maxTimes of 0 or less builds one on every call.
        if (vecesPreguntado >= maxTimes) {
            prefs.edit().putInt(PREFERENCIAS_VECES_PREGUNTADO, 0).apply();

            AlertDialog.Builder dialog = new AlertDialog.Builder(activity);
            // Not cancelable, so back presses and outside touches do not dismiss it without a
            // button choice.
            dialog.setCancelable(false);

            setLocalizedButtons(
                    dialog,
                    language,
                    new RateOkListener(activity, prefs, playMarketUrl, webUrl, callback),
                    new RateNeverListener(prefs, callback),
                    new RateLaterListener(callback));

            return dialog;

        } else {
            prefs.edit().putInt(PREFERENCIAS_VECES_PREGUNTADO, vecesPreguntado + 1).apply();
            return null;
        }
    }

    /**
     * Matches the language string exactly against Spanish language names; any other value,
     * including a differently spelled or capitalised name, gets the English text. Every branch
     * wires positive to OK, negative to never and neutral to later, so a new language must keep
     * that mapping.
     */
    private static void setLocalizedButtons(AlertDialog.Builder dialog, String language, DialogInterface.OnClickListener onOkClickListener, DialogInterface.OnClickListener rateDialogNeverListener, DialogInterface.OnClickListener rateDialogLaterListener) {
        switch ( language ) {
            case "español":
                dialog.setTitle("Valora el juego");
                dialog.setMessage("Si te gusta el juego, por favor, ayúdanos a seguir  desarrollando juegos gratuitos");
                dialog.setPositiveButton("OK", onOkClickListener);
                dialog.setNegativeButton("No mostrar más", rateDialogNeverListener);
                dialog.setNeutralButton("Recordarme luego", rateDialogLaterListener);
                break;
            case "alemán":
                dialog.setTitle("Bewerte das Spiel");
                dialog.setMessage("Wenn Ihnen dieses Spiel gefällt, helfen Sie uns bitte bei der Entwicklung von kostenlosen Spielen");
                dialog.setPositiveButton("OK", onOkClickListener);
                dialog.setNegativeButton("Nicht mehr anzeigen", rateDialogNeverListener);
                dialog.setNeutralButton("Erinnere mich später", rateDialogLaterListener);
                break;
            case "italiano":
                dialog.setTitle("Valuta il gioco");
                dialog.setMessage("Se ti piace questo gioco, ti preghiamo di aiutarci a continuare a sviluppare giochi gratuiti");
                dialog.setPositiveButton("OK", onOkClickListener);
                dialog.setNegativeButton("Non mostrare più", rateDialogNeverListener);
                dialog.setNeutralButton("Ricordamelo più tardi", rateDialogLaterListener);
                break;
            case "francés":
                dialog.setTitle("Évaluer le jeu");
                dialog.setMessage("Si vous aimez ce jeu, aidez-nous à continuer à développer des jeux gratuits");
                dialog.setPositiveButton("D'accord", onOkClickListener);
                dialog.setNegativeButton("Ne plus montrer", rateDialogNeverListener);
                dialog.setNeutralButton("Rappelle moi plus tard", rateDialogLaterListener);
                break;
            case "chino":
                dialog.setTitle("为游戏评分");
                dialog.setMessage("如果你喜欢这个游戏，请帮助我们继续开发免费游戏");
                dialog.setPositiveButton("好", onOkClickListener);
                dialog.setNegativeButton("不要再显示了", rateDialogNeverListener);
                dialog.setNeutralButton("稍后提醒我", rateDialogLaterListener);
                break;
            case "japonés":
                dialog.setTitle("ゲームを評価する");
                dialog.setMessage("このゲームが好きなら、無料ゲームの開発を続けてください");
                dialog.setPositiveButton("OK", onOkClickListener);
                dialog.setNegativeButton("再度表示しない", rateDialogNeverListener);
                dialog.setNeutralButton("後で私に思い出させる", rateDialogLaterListener);
                break;
            case "coreano":
                dialog.setTitle("게임 평가하기");
                dialog.setMessage("이 게임이 마음에 들면, 무료 게임 개발을 계속하도록 도와주세요.");
                dialog.setPositiveButton("승인", onOkClickListener);
                dialog.setNegativeButton("가장 친숙한 más 없음", rateDialogNeverListener);
                dialog.setNeutralButton("나중에 상기시켜 줘", rateDialogLaterListener);
                break;
            case "hindi":
                dialog.setTitle("खेल का दर निर्धारित करें");
                dialog.setMessage("यदि आपको यह गेम पसंद है, तो कृपया मुफ्त गेम विकसित करना जारी रखने में हमारी सहायता करें");
                dialog.setPositiveButton("ठीक", onOkClickListener);
                dialog.setNegativeButton("दोबारा मत दिखाओ", rateDialogNeverListener);
                dialog.setNeutralButton("मुझे बाद में याद दिलाना", rateDialogLaterListener);
                break;
            case "portugués":
                dialog.setTitle("Avalie o jogo");
                dialog.setMessage("Se você gosta deste jogo, por favor nos ajude a continuar desenvolvendo jogos grátis");
                dialog.setPositiveButton("OK", onOkClickListener);
                dialog.setNegativeButton("Não mostrar mais", rateDialogNeverListener);
                dialog.setNeutralButton("Lembre-me mais tarde", rateDialogLaterListener);
                break;
            default:
                dialog.setTitle("Rate the game");
                dialog.setMessage("If you like this game, please help us to continue developing free games");
                dialog.setPositiveButton("OK", onOkClickListener);
                dialog.setNegativeButton("Don't show again", rateDialogNeverListener);
                dialog.setNeutralButton("Remind me later", rateDialogLaterListener);
                break;
        }
    }

    /**
     * POSITIVO comes from the OK button, NEGATIVO from the never button and NEUTRAL from the later
     * button.
     */
    public enum Result {
        POSITIVO,
        NEGATIVO,
        NEUTRAL
    }

    /**
     * Optional; each listener checks for null before calling it.
     */
    public interface Callback {
        void onResult(RateDialog.Result result);
    }
}
