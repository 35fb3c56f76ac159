package com.tencent.qqmail.xmail.datasource.net.model.xmqqad_ams;

/** The ad request's message; its device info carries where the device is. */
public class QQAdGet {

    public static class DeviceInfo {

        /** A position: coordinates in millionths of a degree, and their coordinate system's type. */
        public static class Location {
            private Long coordinates_type;
            private Integer longitude;
            private Integer latitude;

            public Long getCoordinates_type() {
                return coordinates_type;
            }

            public void setCoordinates_type(Long coordinatesType) {
                this.coordinates_type = coordinatesType;
            }

            public Integer getLongitude() {
                return longitude;
            }

            public void setLongitude(Integer longitude) {
                this.longitude = longitude;
            }

            public Integer getLatitude() {
                return latitude;
            }

            public void setLatitude(Integer latitude) {
                this.latitude = latitude;
            }
        }
    }
}
