/*
 * Face-analysis result: request ids, time used, an error message and a list of faces. Each face
 * has a bounding box, a token and attribute scores for smile and seven emotions. Attributes,
 * Emotion, Smile and Face_rectangle are inner classes of MoodBean rather than of ModeFaces. All
 * five nested classes and the outer one override toString, so a whole result prints as one nested
 * string.
 */
package com.seldania.foryou.bean;

import java.util.List;

public class MoodBean {

    /**
     * image_id : h8hAYcFjGoZ8Ex/QNz80OA==
     * request_id : 1539667364,6f989266-7b81-4403-951e-f83682b7a6ef
     * time_used : 805
     * error_message : 没有检测到人脸
     * faces : [{"attributes":{"smile":{"threshold":79.5,"value":0.08100000000000002},"emotion":{"anger":0.398,"disgust":2.106,"fear":0.16800000000000001,"happiness":0.138,"neutral":4.096,"sadness":91.632,"surprise":1.462}},"face_rectangle":{"top":97,"left":102,"width":259,"height":259},"face_token":"664892b5abfa86dc5d76baf5b0fd368d"}]
     */

    public String image_id;
    public String request_id;
    /**
     * time_used is text even though the sample holds a number, so parse it before doing any timing
     * math.
     */
    public String time_used;
    public String error_message;
    /**
     * Has no initializer, so it is null until filled; check it and its size before calling
     * faces.get(0).
     */
    public List<ModeFaces> faces;

    public class ModeFaces {
        /**
         * attributes : {"smile":{"threshold":79.5,"value":0.08100000000000002},"emotion":{"anger":0.398,"disgust":2.106,"fear":0.16800000000000001,"happiness":0.138,"neutral":4.096,"sadness":91.632,"surprise":1.462}}
         * face_rectangle : {"top":97,"left":102,"width":259,"height":259}
         * face_token : 664892b5abfa86dc5d76baf5b0fd368d
         */

        public Attributes attributes;
        public Face_rectangle face_rectangle;
        public String face_token;

        @Override
        public String toString() {
            // Calls the Attributes and Face_rectangle toString methods in turn, and Attributes in
            // turn prints Emotion and Smile.
            return "ModeFaces{" +
                    "attributes=" + attributes +
                    ", face_rectangle=" + face_rectangle +
                    ", face_token='" + face_token + '\'' +
                    '}';
        }
    }

    public class Attributes {
        /**
         * smile : {"threshold":79.5,"value":0.08100000000000002}
         * emotion : {"anger":0.398,"disgust":2.106,"fear":0.16800000000000001,"happiness":0.138,"neutral":4.096,"sadness":91.632,"surprise":1.462}
         */

        public Smile smile;
        public Emotion emotion;

        @Override
        public String toString() {
            // Prints emotion before smile, the reverse of the field order.
            return "Attributes{" +
                    "emotion=" + emotion +
                    ", smile=" + smile +
                    '}';
        }
    }

    /**
     * In the sample the seven scores sum to 100.0 (0.398 + 2.106 + 0.168 + 0.138 + 4.096 + 91.632
     * + 1.462), with sadness the largest at 91.632.
     */
    public class Emotion {
        /**
         * anger : 0.398
         * disgust : 2.106
         * fear : 0.16800000000000001
         * happiness : 0.138
         * neutral : 4.096
         * sadness : 91.632
         * surprise : 1.462
         */

        public double anger;
        public double disgust;
        public double fear;
        public double happiness;
        public double neutral;
        public double sadness;
        public double surprise;

        @Override
        public String toString() {
            return "Emotion{" +
                    "anger=" + anger +
                    ", disgust=" + disgust +
                    ", fear=" + fear +
                    ", happiness=" + happiness +
                    ", neutral=" + neutral +
                    ", sadness=" + sadness +
                    ", surprise=" + surprise +
                    '}';
        }
    }

    public class Smile {
        /**
         * threshold : 79.5
         * value : 0.08100000000000002
         */

        public double threshold;
        public double value;

        @Override
        public String toString() {
            return "Smile{" +
                    "threshold=" + threshold +
                    ", value=" + value +
                    '}';
        }
    }

    /**
     * Holds box offsets and size; in the sample the right edge is left + width = 102 + 259 = 361
     * and the bottom is top + height = 97 + 259 = 356.
     */
    public class Face_rectangle {
        /**
         * top : 97
         * left : 102
         * width : 259
         * height : 259
         */

        public int top;
        public int left;
        public int width;
        public int height;

        @Override
        public String toString() {
            // Prints height, left, top and width alphabetically, not in field order.
            return "Face_rectangle{" +
                    "height=" + height +
                    ", left=" + left +
                    ", top=" + top +
                    ", width=" + width +
                    '}';
        }
    }

    @Override
    public String toString() {
        // faces prints through List.toString, which wraps the ModeFaces strings in brackets and
        // separates them with commas.
        return "MoodBean{" +
                "image_id='" + image_id + '\'' +
                ", request_id='" + request_id + '\'' +
                ", time_used='" + time_used + '\'' +
                ", error_message='" + error_message + '\'' +
                ", faces=" + faces +
                '}';
    }
}
