package com.google.android.play.core.assetpacks;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import ru.ok.tracer.base.http.FormPart;
import ru.ok.tracer.base.http.MultipartPart;

/**
 * Merged helper chosen by kind. Kind 13 is the crash upload's form builder: e_2 is the list of
 * parts. Other kinds are the completer of the future held in e_2 (a firebase.concurrent.h).
 */
public final class y {
    public final int kind;
    public Object e_2;

    public y(int kind) {
        this.kind = kind;
        if (kind == 13) {
            this.e_2 = new ArrayList<MultipartPart>();
        }
    }

    @SuppressWarnings("unchecked")
    private List<MultipartPart> parts() {
        return (List<MultipartPart>) e_2;
    }

    /** Adds a plain text field. */
    public void f(String name, String value) {
        parts().add(MultipartPart.formData(name, null, new FormPart(value.getBytes(StandardCharsets.UTF_8), null)));
    }

    /** Adds a part with an optional file name. */
    public void d(String name, String filename, FormPart body) {
        parts().add(MultipartPart.formData(name, filename, body));
    }

    /** Completes the future with an error; false when it was already complete. */
    public boolean k(Exception error) {
        return ((com.google.firebase.concurrent.h) e_2).setException(error);
    }
}
