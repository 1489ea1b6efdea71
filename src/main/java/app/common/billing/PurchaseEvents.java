package app.common.billing;

/**
 * What the purchase manager asks of its observer: the words of its dialogs and the store's public
 * key.
 */
public class PurchaseEvents {

    /**
     * Titles and messages come in pairs. PurchaseManager always shows a title together with its
     * matching message.
     */
    public enum PurchaseMessage {
        purchase_ok_dialog_title,
        purchase_ok_dialog_message,
        verify_pruchase_error_dialog_title,
        verify_pruchase_error_dialog_message,
        not_connected_dialog_tittle,
        not_connected_dialog_message,
        product_not_available_dialog_title,
        product_not_available_dialog_message,
        purchase_cancelled_by_user_dialog_title,
        purchase_cancelled_by_user_dialog_message,
        purchase_cancelled_by_other_error_dialog_title,
        purchase_cancelled_by_other_error_dialog_message
    }

    /**
     * getPublicKey is called again on every verification, so the key may be built on demand.
     */
    public interface PurchaseObserver {
        String getMessage(PurchaseMessage message);

        /** The store's public key, an X.509 RSA key in Base64. */
        String getPublicKey();
    }
}
