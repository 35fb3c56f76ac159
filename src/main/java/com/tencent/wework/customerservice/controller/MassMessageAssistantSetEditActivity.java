package com.tencent.wework.customerservice.controller;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import unnamed.ConversationListProvider;

/**
 * The mass-message assistant's editor of one material: the member writes its text and, with the done button, hands it
 * to the screen's provider (which asks the engine to keep it). An empty text is not handed on.
 */
public class MassMessageAssistantSetEditActivity extends Activity {
    /** What the editor edits. */
    public static class EditModel {
        /** One material of the assistant: its text. */
        public static class MaterialItem {
            public String text = "";
        }
    }

    /** What the editor hands back. */
    public static class EditResult {
        public static class Material extends EditModel.MaterialItem {
        }
    }

    private static ConversationListProvider<EditResult.Material> sProvider;

    public static final Companion Companion = new Companion();

    public static final class Companion {
        /** The editor, starting from the material given (null for a new one); its result goes to the provider. */
        public Intent obtainIntent(Context context, ConversationListProvider<EditResult.Material> provider, boolean readOnly,
                                   EditModel.MaterialItem material) {
            sProvider = provider;
            Intent intent = new Intent(context, MassMessageAssistantSetEditActivity.class);
            intent.putExtra("text", material == null ? "" : material.text);
            intent.putExtra("readOnly", readOnly);
            return intent;
        }
    }

    EditText textEdit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        textEdit = new EditText(this);
        textEdit.setText(getIntent().getStringExtra("text"));
        textEdit.setEnabled(!getIntent().getBooleanExtra("readOnly", false));
        Button done = new Button(this);
        done.setText(android.R.string.ok);
        done.setOnClickListener(v -> onDone());
        root.addView(textEdit);
        root.addView(done);
        setContentView(root);
    }

    void onDone() {
        String text = textEdit.getText().toString().trim();
        if (text.isEmpty()) {
            return;
        }
        EditResult.Material material = new EditResult.Material();
        material.text = text;
        if (sProvider != null) {
            sProvider.onResult(material);
        }
        setResult(RESULT_OK);
        finish();
    }
}
