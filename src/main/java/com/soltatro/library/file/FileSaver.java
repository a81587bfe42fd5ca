package com.soltatro.library.file;

import android.content.Context;
import android.speech.tts.TextToSpeech;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Reads short texts aloud (push "speak" texts, greetings after a report) with the system
 * text-to-speech engine. Texts given before the engine is ready are spoken once it is.
 */
public class FileSaver implements TextToSpeech.OnInitListener {

    private TextToSpeech textToSpeech;
    private boolean ready;
    private final List<String> pending = new ArrayList<>();

    public FileSaver(Context context) {
        textToSpeech = new TextToSpeech(context.getApplicationContext(), this);
    }

    @Override
    public void onInit(int status) {
        if (status != TextToSpeech.SUCCESS || textToSpeech == null) {
            pending.clear();
            return;
        }
        int result = textToSpeech.setLanguage(Locale.CHINA);
        if (result == TextToSpeech.LANG_MISSING_DATA || result == TextToSpeech.LANG_NOT_SUPPORTED) {
            textToSpeech.setLanguage(Locale.getDefault());
        }
        ready = true;
        for (String text : pending) {
            speak(text);
        }
        pending.clear();
    }

    /**
     * Queues the text after anything still being spoken. Empty texts are ignored.
     */
    public void save(String text) {
        if (TextUtils.isEmpty(text) || textToSpeech == null) {
            return;
        }
        if (ready) {
            speak(text);
        } else {
            pending.add(text);
        }
    }

    private void speak(String text) {
        textToSpeech.speak(text, TextToSpeech.QUEUE_ADD, null, String.valueOf(text.hashCode()));
    }

    public void release() {
        if (textToSpeech != null) {
            textToSpeech.stop();
            textToSpeech.shutdown();
            textToSpeech = null;
        }
        ready = false;
        pending.clear();
    }
}
